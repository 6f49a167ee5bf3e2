package com.zentator.qz.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zentator.main.AppHost;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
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
import org.robolectric.shadows.ShadowContentResolver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.State;

/**
 * Issue 17: editing the signed-in user's profile (asha, signed in from the start with Google) and
 * its picture. The picker, the cropper and the permission dialog are answered as the host would,
 * and the device's media store is the host's {@link MediaStoreHost}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditProfileTest {

    private AppHost host;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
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
        grantRequestedPermission(edit);
        edit.findViewById(R.id.editPicLin).performClick();
        latestPopup().getContentView().findViewById(R.id.choosePhotoLin).performClick();
        answerPicker(edit, galleryPicture(120, 80, Color.rgb(230, 120, 20)));
        answerCropper(edit);

        AppHost.waitFor("the upload", () -> toastTexts().contains("Profile picture updated"));
        String address;
        byte[] uploaded;
        synchronized (host.server.state()) {
            address = host.server.state().users.get("u1001").proPic.replace(State.BASE, host.server.baseUrl());
            uploaded = host.server.state().uploads.get(address.substring(address.lastIndexOf('/') + 1));
        }
        assertTrue(address, address.startsWith(host.server.baseUrl() + "uploads/"));
        BufferedImage picture = ImageIO.read(new ByteArrayInputStream(uploaded));
        assertEquals(80, picture.getWidth());
        assertEquals(80, picture.getHeight());
        java.awt.Color middle = new java.awt.Color(picture.getRGB(40, 40));
        assertTrue(middle.toString(), Math.abs(middle.getRed() - 230) < 8 && Math.abs(middle.getGreen() - 120) < 8);

        // back on the profile, which reloads; its edit button hands on the new picture's address
        edit.findViewById(R.id.editprofile_backLinear).performClick();
        assertTrue(edit.isFinishing());
        backToProfile();
        profile().findViewById(R.id.editProfileLin).performClick();
        assertEquals(address, shadowOf(main.get()).getNextStartedActivity().getStringExtra("profile_pic"));
    }

    @Test
    public void theFormsOwnChecksAndTheServersRefusalKeepTheScreenOpen() throws Exception {
        signInAsAsha();
        EditProfileActivity edit = openEditProfile().get();
        EditText username = edit.findViewById(R.id.usernameEdtTxt);
        View save = edit.findViewById(R.id.saveProfileLinear);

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
        username.setText("ben");
        username.setError(null);
        save.performClick();
        AppHost.waitFor("the refusal", () -> username.getError() != null);
        assertEquals("Username Not available", username.getError().toString());
        assertTrue(toastTexts().contains("Username not available"));
        assertFalse(edit.isFinishing());
        synchronized (host.server.state()) {
            assertEquals("asha", host.server.state().users.get("u1001").username);
        }
    }

    // ------------------------------------------------------------------ helpers

    /** From the start: the profile tab, its sign-in prompt, Google, the seeded account asha. */
    private void signInAsAsha() throws Exception {
        main = host.launch();
        MainActivity activity = main.get();
        AppHost.waitFor("the home feed", () -> activity.findViewById(R.id.loadingLinear).getVisibility() != View.VISIBLE);
        activity.findViewById(R.id.you_linear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        latestPopup().getContentView().findViewById(R.id.googleLoginBtnLinear).performClick();
        AppHost.answerGoogleSignIn(activity, "g-1001", "asha@example.com", "Asha Rao");
        AppHost.waitFor("asha's profile", () -> profile() != null && "@asha".equals(profileText(R.id.usernameTxt)));
    }

    /** The profile's edit button; the screen it starts, created as Android creates it over the paused main one. */
    private ActivityController<EditProfileActivity> openEditProfile() {
        profile().findViewById(R.id.editProfileLin).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(EditProfileActivity.class.getName(), next.getComponent().getClassName());
        main.pause();
        return Robolectric.buildActivity(EditProfileActivity.class, next).setup();
    }

    /** The edit screen has finished: the main screen comes back. */
    private void backToProfile() {
        main.resume();
        AppHost.waitFor("the profile to reload", () -> profile().findViewById(R.id.loadingRel).getVisibility() == View.GONE);
    }

    private View profile() {
        ProfileFragment fragment = (ProfileFragment) main.get().getSupportFragmentManager().findFragmentByTag("YOU_FRAGMENT");
        return fragment == null ? null : fragment.getView();
    }

    private String profileText(int id) {
        return ((TextView) profile().findViewById(id)).getText().toString();
    }

    /** The permission dialog's answer: the user allows what the screen asked for. */
    private void grantRequestedPermission(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("no permission was asked for", request);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(host.app).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

    /** A picture in the device's gallery, as a camera would have left it: a solid colour. */
    private Uri galleryPicture(int width, int height, int colour) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        Uri uri = host.app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        try (OutputStream out = host.app.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return uri;
    }

    /** The gallery picker's answer: the chosen picture's address. */
    private static void answerPicker(Activity activity, Uri picture) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picture));
    }

    /**
     * The cropper's answer, as its screen gives it: the source cut to the square in its middle,
     * written to the output address it was given, which it returns.
     */
    private void answerCropper(Activity activity) throws IOException {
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

    private PopupWindow latestPopup() {
        return shadowOf(host.app).getLatestPopupWindow();
    }

    private List<String> toastTexts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(host.app).getShownToasts())
            if (toast.getView() != null && toast.getView().findViewById(R.id.text) != null)
                texts.add(((TextView) toast.getView().findViewById(R.id.text)).getText().toString());
        return texts;
    }

    /**
     * The device's media store, which the host provides and Robolectric has not: each picture is
     * a row with a file in the shared Pictures folder; insert makes both, the file opens for
     * reading and writing through the resolver, and a query gives the row's file path (_data).
     */
    public static class MediaStoreHost extends ContentProvider {
        private final Map<Long, File> pictures = new LinkedHashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            folder.mkdirs();
            long id = pictures.size() + 1;
            File file = new File(folder, "IMG_" + id + ".jpg");
            pictures.put(id, file);
            Uri picture = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            // the picture's file opens through the resolver (Robolectric's streams for the address)
            ShadowContentResolver resolver = shadowOf(getContext().getContentResolver());
            resolver.registerOutputStreamSupplier(picture, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    throw new UncheckedIOException(e);
                }
            });
            resolver.registerInputStreamSupplier(picture, () -> {
                try {
                    return new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    throw new UncheckedIOException(e);
                }
            });
            return picture;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            File file = pictures.get(ContentUris.parseId(uri));
            if (file != null)
                cursor.addRow(new Object[]{ContentUris.parseId(uri), file.getAbsolutePath()});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return pictures.containsKey(ContentUris.parseId(uri)) ? 1 : 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            File file = pictures.remove(ContentUris.parseId(uri));
            return file != null && file.delete() ? 1 : 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }
}
