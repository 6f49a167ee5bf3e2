/*
 * Exercises the profile editing screen against AppHost's in-process server: saving fields,
 * choosing and uploading a picture, and the form's checks and the server's refusal. The main
 * activity is kept as an ActivityController so the test can pause it before building the edit
 * screen and resume it afterwards, which makes the profile fragment reload. Permission, picker and
 * crop results are fed back by hand through Robolectric's shadows, with pictures placed in the
 * media store that setUp installs. Server state is read only while holding the state object's
 * lock.
 */
package com.zentator.qz.Activity;

import static com.zentator.main.AppHost.latestPopup;
import static com.zentator.main.AppHost.toastTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zentator.main.AppHost;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.main.SignInTest;
import com.zentator.qz.feed.ProfileFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import backend.State;

/**
 * Editing the signed-in user's profile (asha, signed in from the start with Google) and
 * its picture. The picker, the cropper and the permission dialog are answered as the host would,
 * and the device's media store is the host's ({@link AppHost.MediaStoreHost}).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditProfileTest {

    private AppHost host;
    /**
     * Set by signInAsAsha, so every test calls that first; openEditProfile, backToProfile and
     * profile all depend on it.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        // Needed for each test because galleryPicture inserts into the media store.
        AppHost.installMediaStore();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void savingTwoChangedFieldsStoresThemAndTheProfileShowsThem() throws Exception {
        signInAsAsha();
        EditProfileActivity edit = openEditProfile().get();
        EditText name = edit.findViewById(R.id.nameEdtTxt);
        EditText status = edit.findViewById(R.id.statusEditTxt);
        assertEquals("Asha Rao", name.getText().toString());
        assertEquals("asha", ((EditText) edit.findViewById(R.id.usernameEdtTxt)).getText().toString());
        assertEquals("Curious about everything", status.getText().toString());

        name.setText("Asha R. Rao");
        status.setText("Reading about volcanoes");
        edit.findViewById(R.id.saveProfileLinear).performClick();
        AppHost.waitFor("the save", edit::isFinishing);
        // Other toasts may follow, so the whole list of toasts is searched rather than the latest
        // one.
        assertTrue(toastTexts().contains("Profile Updated"));
        synchronized (host.server.state()) {
            State.User asha = host.server.state().users.get("u1001");
            assertEquals("Asha R. Rao", asha.name);
            assertEquals("Reading about volcanoes", asha.status);
            assertEquals("asha", asha.username);
        }

        backToProfile();
        AppHost.waitFor("the profile", () -> "Asha R. Rao".equals(profileText(R.id.profilenameTxt)));
        assertEquals("Reading about volcanoes", profileText(R.id.statusTxt));
    }

    @Test
    public void choosingAPictureCropsAndUploadsItAndTheProfileHasItsAddress() throws Exception {
        signInAsAsha();
        EditProfileActivity edit = openEditProfile().get();

        // the first tap asks for the storage permission, which the user grants; then the choice
        edit.findViewById(R.id.editPicLin).performClick();
        // The first tap only asks for the storage permission; once it is granted, the second tap
        // opens the choice popup.
        grantRequestedPermission(edit);
        edit.findViewById(R.id.editPicLin).performClick();
        latestPopup().getContentView().findViewById(R.id.choosePhotoLin).performClick();
        // A 120 by 80 solid picture; the cropper's centre square makes it 80 by 80.
        AppHost.answerPicker(edit, galleryPicture(120, 80, Color.rgb(230, 120, 20)));
        answerCropper(edit);

        AppHost.waitFor("the upload", () -> toastTexts().contains("Profile picture updated"));
        String address;
        byte[] uploaded;
        synchronized (host.server.state()) {
            // The stored address starts with State.BASE, which is swapped for the live base URL to
            // get the address the app hands on; the upload key is the address's last path segment.
            address = host.server.state().users.get("u1001").proPic.replace(State.BASE, host.server.baseUrl());
            uploaded = host.server.state().uploads.get(address.substring(address.lastIndexOf('/') + 1));
        }
        assertTrue(address, address.startsWith(host.server.baseUrl() + "uploads/"));
        BufferedImage picture = ImageIO.read(new ByteArrayInputStream(uploaded));
        // min(120, 80) = 80 gives the square's side, cut from x = 20 and y = 0; the centre pixel
        // at (40, 40) allows 8 units of drift because the picture was JPEG-encoded twice.
        assertEquals(80, picture.getWidth());
        assertEquals(80, picture.getHeight());
        java.awt.Color middle = new java.awt.Color(picture.getRGB(40, 40));
        assertTrue(middle.toString(), Math.abs(middle.getRed() - 230) < 8 && Math.abs(middle.getGreen() - 120) < 8);

        // back on the profile, which reloads; its edit button hands on the new picture's address
        edit.findViewById(R.id.editprofile_backLinear).performClick();
        assertTrue(edit.isFinishing());
        backToProfile();
        profile().findViewById(R.id.editProfileLin).performClick();
        // After the reload, the profile's edit button passes the new picture's address as the
        // "profile_pic" extra.
        assertEquals(address, shadowOf(main.get()).getNextStartedActivity().getStringExtra("profile_pic"));
    }

    @Test
    public void theFormsOwnChecksAndTheServersRefusalKeepTheScreenOpen() throws Exception {
        signInAsAsha();
        EditProfileActivity edit = openEditProfile().get();
        EditText username = edit.findViewById(R.id.usernameEdtTxt);
        View save = edit.findViewById(R.id.saveProfileLinear);

        // The form's checks set errors on the fields themselves, and none of these attempts
        // reaches the server.
        username.setText("asha rao");
        save.performClick();
        assertEquals("No space allowed in username!", String.valueOf(username.getError()));
        username.setText("");
        save.performClick();
        assertEquals("Enter Username", String.valueOf(username.getError()));
        ((EditText) edit.findViewById(R.id.nameEdtTxt)).setText("");
        save.performClick();
        assertEquals("Enter name", String.valueOf(((EditText) edit.findViewById(R.id.nameEdtTxt)).getError()));

        ((EditText) edit.findViewById(R.id.nameEdtTxt)).setText("Asha Rao");
        // A username the server refuses; the name is restored first so that only the username
        // check can fail.
        username.setText("ben");
        // Clears the earlier error so the wait below sees only the error set by the server's
        // refusal.
        username.setError(null);
        save.performClick();
        // The refusal comes back asynchronously.
        AppHost.waitFor("the refusal", () -> username.getError() != null);
        assertEquals("Username Not available", username.getError().toString());
        assertTrue(toastTexts().contains("Username not available"));
        assertFalse(edit.isFinishing());
        synchronized (host.server.state()) {
            // The refusal leaves the stored username unchanged.
            assertEquals("asha", host.server.state().users.get("u1001").username);
        }
    }

    // ------------------------------------------------------------------ helpers

    /** From the start: the profile tab, its sign-in prompt, Google, the seeded account asha. */
    private void signInAsAsha() throws Exception {
        // The home feed must finish loading before the profile tab's sign-in flow runs.
        main = host.launch();
        AppHost.waitForHomeFeed(main.get());
        SignInTest.signInFromYouTab(main.get());
    }

    /** The profile's edit button; the screen it starts, created as Android creates it over the paused main one. */
    private ActivityController<EditProfileActivity> openEditProfile() {
        profile().findViewById(R.id.editProfileLin).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(EditProfileActivity.class.getName(), next.getComponent().getClassName());
        // Paused as Android pauses the screen underneath, so that a later resume makes the profile
        // reload.
        main.pause();
        return Robolectric.buildActivity(EditProfileActivity.class, next).setup();
    }

    /** The edit screen has finished: the main screen comes back. */
    private void backToProfile() {
        main.resume();
        // The hidden loading view marks a finished reload of the profile.
        AppHost.waitFor("the profile to reload", () -> profile().findViewById(R.id.loadingRel).getVisibility() == View.GONE);
    }

    private View profile() {
        // Null when no fragment has the "YOU_FRAGMENT" tag.
        ProfileFragment fragment = (ProfileFragment) main.get().getSupportFragmentManager().findFragmentByTag("YOU_FRAGMENT");
        return fragment == null ? null : fragment.getView();
    }

    private String profileText(int id) {
        return ((TextView) profile().findViewById(id)).getText().toString();
    }

    /** The permission dialog's answer: the user allows what the screen asked for. */
    private void grantRequestedPermission(Activity activity) {
        // Asserts that a storage permission request was made, grants its permissions on the
        // application, then calls the activity's callback itself with the request's code and one
        // granted result matching the single requested permission.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("no permission was asked for", request);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(host.app).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

    /** A picture in the device's gallery, as a camera would have left it: a solid colour. */
    private Uri galleryPicture(int width, int height, int colour) throws IOException {
        // Inserts an empty media-store row, writes the solid-colour bitmap into it as a JPEG at
        // quality 95, and returns the row's URI as the picked picture.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        Uri uri = host.app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        try (OutputStream out = host.app.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return uri;
    }

    /**
     * The cropper's answer, as its screen gives it: the source cut to the square in its middle,
     * written to the output address it was given, which it returns.
     */
    private void answerCropper(Activity activity) throws IOException {
        // Reads the source from the crop intent's data URI, cuts the centred square, writes it to
        // the EXTRA_OUTPUT path, and returns RESULT_OK with that output; for example, 120 by 80
        // gives side 80 at offset (20, 0).
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.soundcloud.android.crop.CropImageActivity", request.intent.getComponent().getClassName());
        Bitmap source;
        try (InputStream in = host.app.getContentResolver().openInputStream(request.intent.getData())) {
            source = BitmapFactory.decodeStream(in);
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(output.getPath())) {
            square.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
    }
}
