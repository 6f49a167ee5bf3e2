package com.zentator.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): the backend stand-in on a free port, then MainActivity started
 * under Robolectric as the launcher starts it, run until the home feed shows. Writes a picture of
 * the screen to target/screen.png and prints the texts on it. Not one of the tests:
 * mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost host = AppHost.start();
        try {
            MainActivity activity = host.launchHome();
            View screen = activity.getWindow().getDecorView();
            // The decor view has its size only after launchHome has laid it out; createBitmap
            // throws on a zero width or height.
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            // The system property screen.file overrides the path; the default is relative to the
            // working directory, so target/ must already exist there.
            File file = new File(System.getProperty("screen.file", "target/screen.png"));
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Backend stand-in: " + host.server.baseUrl());
            System.out.println("Screen: " + file.getAbsolutePath());
            System.out.println("On the screen: " + AppHost.visibleTexts(screen));
        } finally {
            // Stopping in finally frees the server's port even when drawing or writing the picture
            // fails.
            host.stop();
        }
    }
}
