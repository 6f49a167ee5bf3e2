/*
 * Lets the user edit their name, username, status and profile picture. Starting values come from
 * intent extras, or from stored preferences when another app shares an image with this activity. A
 * new picture can come from the camera, the gallery or a shared stream, and every source goes
 * through beginCrop to a square crop screen. onActivityResult passes the crop result to
 * cropedImage, which shows the picture, saves a media-store copy and hands that URI to Imageup for
 * a multipart upload. Text edits are sent through editProfile, but only when updateImage's tag
 * reads "changed". Replies from both requests go to callback classes that are given this activity.
 */
package com.zentator.qz.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zentator.main.CustomClasses.CircleImageView;
import com.zentator.main.CustomClasses.CropImage.CropImageBuilder;
import com.zentator.main.CustomClasses.FontUtils;
import com.zentator.main.R;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.ApiServices;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EditProfileActivity extends Activity {

    CircleImageView profilePic;
    EditText nameEdtTxt, usernameEdtTxt, statusEdtTxt;
    private LinearLayout editprofile_backLinear,saveProfileLinear;
    private LinearLayout editPicLin;

    /**
     * popupWindow is the take-photo or choose-photo menu, and photopopupWindow is the full-screen
     * preview; a new instance of each is built on every click.
     */
    private PopupWindow popupWindow,photopopupWindow;
    private RelativeLayout okRel;
    /**
     * Progress overlay shown just before editProfile sends its request; this class only ever shows
     * it.
     */
    RelativeLayout progreaaRel;
    /**
     * URL of the current picture, taken from the "profile_pic" extra. It can be null, which is why
     * each place that reads it checks for null first.
     */
    String profilePicString="";
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; the
     * camera and gallery requests use 1002 and 1003 instead.
     */
    private final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;

    AppPreferences sharedPreference;

    /**
     * Request code for the camera capture; onActivityResult starts a crop only when this code
     * comes back with RESULT_OK.
     */
    private int CAMERA_INTENT = 1002;
    /**
     * The latest source image, set from the camera output file, a gallery pick or a shared stream.
     * The camera branch of onActivityResult reads it back, so it must be set before the camera is
     * launched.
     */
    Uri uri;
    InputMethodManager  inputMethodManager;

    /**
     * Its tag works as the changed flag: onCreate sets it to "nochange", and the save button
     * compares it with "changed".
     */
    ImageView updateImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_edit_profile);
        initViews();
        // This must run after initViews, because updateImage has no value before that. While the
        // tag stays "nochange", pressing save just closes the screen.
        updateImage.setTag("nochange");
        sharedPreference = new AppPreferences(EditProfileActivity.this);

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        String name = intent.getStringExtra("name");
        profilePicString = intent.getStringExtra("profile_pic");
        String username = intent.getStringExtra("username");
        String status = intent.getStringExtra("status");

        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                handleSendImage(intent); // Handle single image being sent
            }
        }

        // Tapping the picture opens a full-screen preview. It loads profilePicString only, so a
        // picture shown from preferences or from a new crop is not loaded into the preview.
        profilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater viewGroup = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = viewGroup.inflate(R.layout.photoview_popup, null);
                photopopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                photopopupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
                photopopupWindow.setOutsideTouchable(true);
                ImageView imagepopup = (ImageView) layout.findViewById(R.id.imageViewImg);
                LinearLayout closeImgLin = (LinearLayout) layout.findViewById(R.id.closeImgLin);
                LinearLayout imagepopupMainLin = (LinearLayout) layout.findViewById(R.id.imagepopupMainLin);
                imagepopupMainLin.setBackgroundColor(Color.parseColor("#84000000"));
                if (profilePicString != null && !profilePicString.isEmpty()) {
                    Picasso.get().load(profilePicString).into(imagepopup);
                }
                // The close button hides itself and clears the backdrop colour before dismissing
                // the popup.
                closeImgLin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeImgLin.setVisibility(View.GONE);
                        imagepopupMainLin.setBackgroundColor(0);
                        photopopupWindow.dismiss();
                    }
                });
            }
        });
        LinearLayout editProfileMain = (LinearLayout) findViewById(R.id.editProfileMain);

        inputMethodManager=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        okRel.setVisibility(View.VISIBLE);
        // The picture source is chosen in this order: a non-empty profile_pic extra first, then
        // the stored preference URL if it is non-empty. If both are empty, nothing is loaded.
        // Either load shows the blank placeholder drawable if it fails.
        if(profilePicString!=null) {
            if (!profilePicString.equalsIgnoreCase("")) {
                RequestCreator p2 =  Picasso.get().load(profilePicString);
                p2.error(R.drawable.com_facebook_profile_picture_blank_square);
                p2.into(profilePic);
            } else {
                if (sharedPreference != null) {
                    if (sharedPreference.get_profilepic() != null) {
                        if (!sharedPreference.get_profilepic().equalsIgnoreCase("")) {
                            RequestCreator p2 =Picasso.get()
                                    .load(sharedPreference.get_profilepic());
                            p2.error(R.drawable.com_facebook_profile_picture_blank_square);
                            p2.into(profilePic);
                        }
                    }
                }
            }
        }
        else {
            if (sharedPreference != null) {
                if (sharedPreference.get_profilepic() != null) {
                    if (!sharedPreference.get_profilepic().equalsIgnoreCase("")) {
                        RequestCreator p2 =Picasso.get()
                                .load(sharedPreference.get_profilepic());
                        p2.error(R.drawable.com_facebook_profile_picture_blank_square);
                        p2.into(profilePic);
                    }
                }
            }
        }
        nameEdtTxt.setText(name);
        usernameEdtTxt.setText(username);
        statusEdtTxt.setText(status);
        editprofile_backLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The photo menu opens only if write-storage permission is already held. Otherwise this
        // asks for the permission, and the user has to tap again after granting it.
        editPicLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkWriteExternalPermission()) {
                    LayoutInflater viewGroup = (LayoutInflater) getBaseContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View layout = viewGroup.inflate(R.layout.photo_edit_popup, null);
                    popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, true);
                    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#eae0e0e0")));
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setFocusable(true);
                    popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
                    LinearLayout headingLin = (LinearLayout) layout.findViewById(R.id.headingLin);
                    LinearLayout takePhotoLin = (LinearLayout) layout.findViewById(R.id.takePhotoLin);
                    LinearLayout choosePhotoLin = (LinearLayout) layout.findViewById(R.id.choosePhotoLin);
                    LinearLayout mainPopup = (LinearLayout) layout.findViewById(R.id.editPhotoMainLin);
                    mainPopup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });
                    // Setting a click listener that does nothing makes the heading clickable, so
                    // taps on it are handled there and do nothing.
                    headingLin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    takePhotoLin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // Type 1 is the only type getOutputMediaFile builds a file for. A null
                            // result means the Pictures subfolder could not be created, and then
                            // the camera is not launched.
                            File outputFile = getOutputMediaFile(1);
                            if (outputFile == null) {
                                return;
                            }
                            // Kept in the field because the camera branch of onActivityResult
                            // crops from this value, not from the returned intent.
                            uri = Uri.fromFile(outputFile);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            startActivityForResult(intent, CAMERA_INTENT);
                        }
                    });
                    choosePhotoLin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            // 1003 is the gallery request code that onActivityResult checks; the
                            // picked content URI comes back in the result's data.
                            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1003);
                        }
                    });
                }else{
                    permissionCheck();
                }
            }
        });

        saveProfileLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless the tag reads "changed". Validation then runs in this
                // order and shows only the first failure: name not empty, username not empty,
                // username without spaces. For example, the username "a b" gets the no-space error
                // and no request is made.
                if(updateImage.getTag().toString().equalsIgnoreCase("changed")) {
                    if (nameEdtTxt.length() != 0) {

                        if (usernameEdtTxt.length() != 0) {

                            if (usernameEdtTxt.getText().toString().contains(" ")) {
                                usernameEdtTxt.setError("No space allowed in username!");
                            } else {

                                // The overlay is shown before the request is queued so the user
                                // sees the save in progress at once.
                                progreaaRel.setVisibility(View.VISIBLE);
                                editProfile();
                            }

                        } else {
                            usernameEdtTxt.setError("Enter Username");
                        }
                    } else {
                        nameEdtTxt.setError("Enter name");
                    }
                }else{
                    finish();
                }
            }
        });

        // Each text field gets a watcher built with this activity. The username is also capped at
        // 12 characters by a LengthFilter, so longer typed or pasted text is cut off.
        nameEdtTxt.addTextChangedListener(new ProfileImageTagWatcher(EditProfileActivity.this));
        usernameEdtTxt.addTextChangedListener(new ProfileTextImageWatcher(EditProfileActivity.this));
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(12);
        usernameEdtTxt.setFilters(FilterArray);
        statusEdtTxt.addTextChangedListener(new ProfileInputImageWatcher(EditProfileActivity.this));
    }


    /**
     * Takes the EXTRA_STREAM URI of a shared image and starts cropping it. After 200 ms it fills
     * the three fields from stored preferences and reapplies the fonts. If no stream is present,
     * nothing happens; a null preference value leaves its field unchanged.
     */
    void handleSendImage(final Intent intent) {
        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (imageUri != null) {
            uri = imageUri;
            beginCrop(uri);
            if(sharedPreference!=null) {
                // The runnable runs after onCreate returns, so these preference values replace the
                // text that onCreate set from the extras.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    if (sharedPreference.get_name() != null) {
                        nameEdtTxt.setText(sharedPreference.get_name());
                    }
                    if (sharedPreference.getUsername() != null) {
                        usernameEdtTxt.setText(sharedPreference.getUsername());
                    }
                    if (sharedPreference.get_status() != null) {
                        statusEdtTxt.setText(sharedPreference.get_status());
                    }
                       // The Handler was created on the main thread, so this runnable is already
                       // on the UI thread and runOnUiThread runs fontSeting straight away.
                       runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    fontSeting();
               }
                         });
                    }
                }, 200);
            }

        }
    }

    /**
     * set font
     */
    private void fontSeting() {
        // Calls FontUtils with each of four typeface keys, then sets the bundled OpenSans asset
        // directly on the three fields. It runs from onResume and after a shared image fills the
        // fields.
        FontUtils.setDefaultFont(this, "DEFAULT");
        FontUtils.setDefaultFont(this, "MONOSPACE");
        FontUtils.setDefaultFont(this, "SERIF");
        FontUtils.setDefaultFont(this, "SANS_SERIF");
        // The font is loaded again on every call. createFromAsset throws if no asset with this
        // name is packaged with the app.
        Typeface tf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        nameEdtTxt.setTypeface(tf);
        usernameEdtTxt.setTypeface(tf);
        statusEdtTxt.setTypeface(tf);
    }


    /**
     * Sends the edited text fields. The signature input joins each key name with its value in a
     * fixed order: phone_id, email, name, username, status, user_id, access_token, timestamp.
     * editUserData takes the same values in the same order, so the two must be changed together.
     * For example, name "Ann" and username "ann1" produce "...nameAnnusernameann1status...".
     */
    private void editProfile() {
        // One timestamp is read and used both inside the signature and as its own parameter, so
        // the two always match.
        String timestamp = AppUtils.getUtcTime();
        String user_id = sharedPreference.get_SecureUserId();
        String signature = AppUtils.generateSign("phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId()+ "name"+nameEdtTxt.getText().toString()
         + "username" + usernameEdtTxt.getText().toString() + "status" + statusEdtTxt.getText().toString()+"user_id" + user_id + "access_token" + sharedPreference.getAccessToken() + "timestamp" + timestamp);

        ApiServices.getApiService().editUserData(sharedPreference.get_phoneID(), sharedPreference.getEmailId(),nameEdtTxt.getText().toString(),
                usernameEdtTxt.getText().toString(), statusEdtTxt.getText().toString(),user_id, sharedPreference.getAccessToken(),
                timestamp, signature).enqueue(new EditProfileUpdateCallback(this));
    }

    ///////////////////////////////////////////////////////////////////////////////////
    //Crop library Code
    ///////////////////////////////////////////////////////////////////////////////////
    private void beginCrop(Uri source) {
        // Keeps the source in uri, then starts the square crop screen writing to a fixed "cropped"
        // file in the cache directory, so each crop replaces the previous one. The result comes
        // back to onActivityResult under the crop screen's request code.
        uri = Uri.parse(String.valueOf(source));

        Uri outputUri = Uri.fromFile(new File(getCacheDir(), "cropped"));
        CropImageBuilder builder = CropImageBuilder.of(source, outputUri);
        builder.asSquare();
        builder.start(EditProfileActivity.this);
    }

    /**
     * On RESULT_OK it shows the cropped file after 200 ms. After 500 ms it decodes that file,
     * saves a media-store copy through getImageUri and uploads it through Imageup. A result code
     * of 404 shows the crop error's message. Any other code, including a cancel, does nothing.
     */
    @SuppressWarnings("deprecation")
    private void cropedImage(int resultCode, final Intent result) {
        if (resultCode == RESULT_OK) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    profilePic.setImageURI(CropImageBuilder.getOutput(result));
                }
            }, 200);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = null;
                    try {
                        bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(CropImageBuilder.getOutput(result)));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    // Uploads the media-store copy rather than the cache file, because Imageup
                    // turns its content URI into a file path through getRealPathFromURI.
                    Imageup(getImageUri(EditProfileActivity.this,bitmap));
                }
            }, 500);


        } else if (resultCode == 404) {
            Toast.makeText(this, CropImageBuilder.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inserts the bitmap into the shared image store under the title "Title" and returns the new
     * entry's URI, parsed from the returned string. Each call adds another entry.
     */
    public Uri getImageUri(Context _context, Bitmap bitmapimage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmapimage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = android.provider.MediaStore.Images.Media.insertImage(_context.getContentResolver(), bitmapimage, "Title", null);
        return Uri.parse(path);
    }


    /**
     * Reads the DATA column of the first row for a media content URI, which gives a file path. It
     * expects the query to return at least one row and to contain that column.
     */
    public String getRealPathFromURI(Uri contentUri)
    {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        return cursor.getString(column_index);
    }

    /**
     * Binds every view field; onCreate calls it first, before anything reads those fields.
     */
    private void initViews() {
        nameEdtTxt= (EditText) findViewById(R.id.nameEdtTxt);
        usernameEdtTxt= (EditText) findViewById(R.id.usernameEdtTxt);
        statusEdtTxt = (EditText) findViewById(R.id.statusEditTxt);
        profilePic= (CircleImageView) findViewById(R.id.profile_pic);
        editprofile_backLinear= (LinearLayout) findViewById(R.id.editprofile_backLinear);
        saveProfileLinear= (LinearLayout) findViewById(R.id.saveProfileLinear);
        progreaaRel= (RelativeLayout) findViewById(R.id.progreaaRel);
        okRel= (RelativeLayout) findViewById(R.id.okRel);
        editPicLin= (LinearLayout) findViewById(R.id.editPicLin);
        updateImage= (ImageView) findViewById(R.id.updateImage);

    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE for the caller or this app. The photo menu depends on it
     * because the camera output file goes to the public Pictures folder.
     */
    private boolean checkWriteExternalPermission() {
        String permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int res = this.checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    // Android M Permission check
    private void permissionCheck() {
        // Asks for the permission only when it is not already granted; the user's answer arrives
        // in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
        }

    }

    /**
     * Stores the answer in preferences as the string "1" or "0". An empty grantResults array
     * counts as denied, and other request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sharedPreference.setStoragePermission("1");
                } else {
                    sharedPreference.setStoragePermission("0");
                }
                return;
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fonts are reapplied every time the activity comes to the front, including the first
        // start right after onCreate.
        fontSeting();
    }


    // intent result here
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results with RESULT_OK both lead to beginCrop: the camera from the
        // stored uri, the gallery from the returned data. The crop screen's request code is
        // checked separately for any result code, so cropedImage also receives cancels and errors.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CAMERA_INTENT && resultCode == RESULT_OK) {
            beginCrop(uri);
        } else if (requestCode == 1003  && resultCode == RESULT_OK) {
            uri = data.getData();
            beginCrop(uri);
        }
        // 6709 is the crop screen's request code
        if (requestCode == 6709)
            cropedImage(resultCode, data);
    }

    /**
     * Uploads the image at a content URI as multipart. The file at its resolved path becomes the
     * "uploaded_file" part, and the phone ID, email, user ID and access token go as form fields.
     * Unlike editProfile, no timestamp or signature is sent.
     */
    private void Imageup(Uri filePath) {

        String path=getRealPathFromURI(filePath);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

       bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        File file=new File(path);
        // The part's content is the file at the resolved path, named with that file's own name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("uploaded_file", file.getName(), requestBody);

        RequestBody phoneId = RequestBody.create(MultipartBody.FORM, sharedPreference.get_phoneID());
        RequestBody email = RequestBody.create(MultipartBody.FORM, sharedPreference.getEmailId());
        RequestBody userID = RequestBody.create(MultipartBody.FORM, sharedPreference.get_SecureUserId());
        RequestBody accessToken = RequestBody.create(MultipartBody.FORM, sharedPreference.getAccessToken());

        ApiServices.getApiService().uploadImage(body, phoneId, email, userID, accessToken).enqueue(new ProfilePicUploadCallback(EditProfileActivity.this));
    }

    /**
     * Builds a timestamped path in a "MyApplication" folder under the public Pictures directory,
     * creating the folder if needed. It returns null when the folder cannot be made or when type
     * is not 1. For example, type 1 gives "IMG_<yyyyMMdd_HHmmss>.png", so two captures in the same
     * second get the same name.
     */
    private File getOutputMediaFile(int type) {

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApplication");

        if (!mediaStorageDir.exists())
            if (!mediaStorageDir.mkdirs()) return null;

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = null;
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".png");
        }
        return mediaFile;
    }


    /**
     * Shows a short custom toast from toast_layout with the message, placed at the bottom and
     * raised 250 px.
     */
    public void showtoast(String msg) {
        LayoutInflater li = getLayoutInflater();
        View v = li.inflate(R.layout.toast_layout, null, false);
        TextView t = (TextView) v.findViewById(R.id.text);
        t.setText(msg);
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.BOTTOM, 0, 250);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(v);
        toast.show();
    }

}
