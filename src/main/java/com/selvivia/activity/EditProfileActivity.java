/*
 * Profile editing screen that fills name, mobile, email, birth date and gender from the shared
 * profile model and stored preferences. It lets the user pick a date, a gender and a new photo,
 * then posts the edited fields as JSON through the API service, with ProfileSaveCallback handling
 * the reply. A new photo loops through onActivityResult: a picked or captured image goes to
 * setImageToView, which starts the crop activity, and the crop result returns to onActivityResult
 * and is shown without a second crop. When reading an image needs a storage permission, the URI
 * waits in pendingUri until onRequestPermissionsResult continues the flow. onCreate must run
 * first, since every handler reads the views and consId it sets.
 */
package com.selvivia.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.system.ErrnoException;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputEditText;
import com.selvivia.model.ConsProfileModel;
import com.selvivia.msrtc.msrtc.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import app.bus.PhotoPickerListener;

import app.bus.ProfileSaveCallback;

import network.ApiClient;

import network.ApiService;

import app.account.ForgetPasswordFragment;

import app.config.PreferenceStore;

public class EditProfileActivity extends AppCompatActivity {

    /**
     * Bound in onCreate; the update request sends the stored mobileNo field, not the text typed
     * into mobileInput.
     */
    public TextInputEditText nameInput, mobileInput, emailInput;
    /**
     * Both are tapped rather than typed into: the taps open the date picker and the gender
     * chooser, which write their text back.
     */
    public EditText dobInput, genderInput;
    public ConsProfileModel profile;
    /**
     * consId comes from the CONS_ID preference that LoginActivity stores after login; it keys the
     * update request and the photo file name.
     */
    public String consId, mobileNo;
    /**
     * The index chosen in the gender dialog maps straight to this text, e.g. index 1 writes Female
     * into genderInput.
     */
    public CharSequence[] genderOptions = {"Male", "Female", "T. Gender"};
    public DatePickerDialog datePickerDialog;
    /**
     * Kept as a field so the single-choice listener can dismiss the dialog it belongs to.
     */
    public AlertDialog dialog;
    public ImageView photoView;


    public Button editButton;
    public ImageView backView;
    public ForgetPasswordFragment changePasswordFragment;
    /**
     * photoFile and photoUri are filled only after a successful crop; resultUri holds the latest
     * picked or cropped image.
     */
    public File photoFile = null;
    public Uri resultUri;
    public Uri photoUri=null;

    /**
     * Puts ForgetPasswordFragment into the regFragment container with from=editProfile, where
     * LoginActivity passes LoginAct under the same key; the back stack entry lets Back return to
     * this form.
     */
    public void changedPassword(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "editProfile");

        changePasswordFragment = new ForgetPasswordFragment();
        changePasswordFragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.regFragment, changePasswordFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Builds the path Pictures, then a fixed folder, then consId plus _pr.jpg, e.g. consId 42
     * gives 42_pr.jpg and a null consId gives null_pr.jpg; getCaptureImageOutputUri builds the
     * same path.
     */
    public final File createImageFile() {
        String profilePictureUrl = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+"/transitco/";
        new File(profilePictureUrl).mkdirs();

        profilePictureUrl = profilePictureUrl + consId + "_pr" + ".jpg";
        File file = new File(profilePictureUrl);
        try {
            // createNewFile leaves an existing file untouched, so repeat calls reuse one file; an
            // IOException is only logged and the File is still returned.
            file.createNewFile();
        } catch (IOException e) {
            Log.i("createImageFile", e.getMessage());
        }
        Log.i("createImageFile1", file.getPath());
        return file;
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            // The crop library parcels its outcome under this extra; with no Intent, result stays
            // null.
            final CropImage.ActivityResult result = data != null ? (CropImage.ActivityResult) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT") : null;
            if (resultCode == Activity.RESULT_OK) {
                // cropped=true shows the cropped image without launching another crop.
                resultUri = result.getUri();
                setImageToView(resultUri, true);
               // FileProvider.getUriForFile throws IllegalArgumentException when the file lies
               // outside the paths configured for that authority.
               photoFile = createImageFile();
               photoUri = FileProvider.getUriForFile(this,"com.selvivia.msrtc.msrtc.provider"

                        , photoFile);
                Log.i("ssss", "onActivityResult1: " + resultUri.getPath());
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop failure is only logged; the photo shown before stays in place.
                Throwable error = result.getError();
                Log.i("ssss", "onActivityResult2: " + error.getMessage());
            }
        } else if (resultCode == Activity.RESULT_OK) {
            Log.i("ssss", "onActivityResult3: ");
               Uri uri=getPickImageResultUri(data);

            resultUri = uri;
            // cropped=false sends the image on to the crop activity, whose result re-enters the
            // first branch above.
            setImageToView(uri, false);
        }
        Log.i("ssss", "onActivityResult4: ");
    }

    /**
     * permissionRequested flips once, on the first granted permission result; pendingUri holds the
     * image waiting for that grant.
     */
    public boolean permissionRequested = false;
    public Uri pendingUri;

    /**
     * Shows uri in photoView and, unless it is already cropped, launches the crop activity for it.
     */
    public final void setImageToView(Uri uri, boolean cropped) {
        boolean requirePermissions = false;
        // Permission is requested only on M or later, when read storage, camera and write storage
        // are all ungranted and the probe read of uri fails; the probe sits last in the && chain,
        // so it runs only after the three checks pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                (requirePermissions = isUriRequiresPermissions(uri))) {

            // The uri is parked for onRequestPermissionsResult; only read storage is requested,
            // with request code 0.
            pendingUri = uri;
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        }

        // While a permission request is pending, neither the crop nor the display happens here.
        if (!requirePermissions) {
            if (!cropped) {
                Intent cropIntent = new Intent();


                CropImageOptions settings = new CropImageOptions();
                /** All options related to frame width,height & text of crop activity */
                settings.activityTitle = "Crop Photo";
                // 250 by 250 with fixAspectRatio locks the crop frame to a square.
                settings.aspectRatioX = 250;
                settings.aspectRatioY = 250;
                settings.fixAspectRatio = true;

                settings.validate();
                settings.validate();

                // Create new Intent to start CropImageActivity
                cropIntent.setClass(this, CropImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri);
                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", settings);
                cropIntent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
                // The crop result comes back under CROP_IMAGE_ACTIVITY_REQUEST_CODE to the first
                // branch of onActivityResult.
                startActivityForResult(cropIntent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
            }

            // The uncropped image shows at once and is replaced when the cropped one returns.
            photoView.setImageURI(uri);
        }
        Log.i("ssss", "setImageToView: " + uri.getPath());
    }

            /**
             * isCamera stays true when the Intent or its data URI is missing, so a capture that
             * returns no data resolves to the fixed capture file; with data present, only an
             * ACTION_IMAGE_CAPTURE action counts as camera.
             */
            private Uri getPickImageResultUri(Intent data) {

                boolean isCamera = true;

                if (data != null && data.getData() != null) {
                    String action = data.getAction();
                    isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                    Log.i("ssss", "getPickImageResultUri: " + isCamera);
                }

                // With isCamera true, data.getData() is never evaluated, so a null data is not
                // dereferenced here.
                return isCamera ? getCaptureImageOutputUri() : data.getData();
            }

            private Uri getCaptureImageOutputUri() {
                Log.i("ssss", "getCaptureImageOutputUri1: ");
                Uri outputFileUri = null;
                File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                String profilePictureUrl = picturesDir + "/transitco/";
                new File(profilePictureUrl).mkdirs();

                profilePictureUrl = profilePictureUrl + consId + "_pr" + ".jpg";
                File file = new File(profilePictureUrl);
                try {
                    file.createNewFile();
                } catch (Exception e) {
                }


                Log.i("ssss", "getCaptureImageOutputUri2: " + file.getPath());
                outputFileUri = Uri.fromFile(new File(file.getPath()));
                return outputFileUri;
            }

            /**
             * Probes uri by opening and closing a stream, where success means no permission is
             * needed. A FileNotFoundException caused by an ErrnoException counts as needing
             * permission; any other exception is logged and counts as not needing it.
             */
            private boolean isUriRequiresPermissions(Uri uri) {
                try {
                    ContentResolver resolver = getContentResolver();
                    InputStream stream = resolver.openInputStream(uri);
                    stream.close();
                    return false;
                } catch (FileNotFoundException e) {
                    return e.getCause() instanceof ErrnoException;
                } catch (Exception e) {
                    Log.d("ssss", "isUriRequiresPermissions: " + e.getMessage());
                }
                return false;
            }

            @Override
            public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                if (!permissionRequested && (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    permissionRequested = true;
                    final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(EditProfileActivity.this);
                    builder.setTitle("Add Photo!");
                    // Same options and listener as the dialog opened by tapping the photo in
                    // onCreate.
                    builder.setItems(options, new PhotoPickerListener(EditProfileActivity.this,options));
                    builder.show();
                } else {
                    // Reached on any later grant or on a denial; a grant with a parked uri shows
                    // it directly, without the crop step.
                    if (pendingUri != null && (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                        photoView.setImageURI(pendingUri);
                    } else {
                        Toast.makeText(EditProfileActivity.this, "Required permissions are not granted", Toast.LENGTH_LONG).show();
                    }
                }
            }


            @Override
            public final void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_edit_profile);

                nameInput = findViewById(R.id.ed_pr_name);
                mobileInput = findViewById(R.id.ed_pr_mobile);
                emailInput = findViewById(R.id.ed_pr_email);
                dobInput = findViewById(R.id.ed_pr_dob);
                genderInput = findViewById(R.id.ed_pr_gender);
                photoView = findViewById(R.id.iv_photo);
                backView = findViewById(R.id.imgback2);

                CardView cardView = findViewById(R.id.prof_cardView);
                Toolbar toolbar = findViewById(R.id.prof_toolbar);
                editButton = findViewById(R.id.btn_edit_prof);

                if (getSupportActionBar() != null)
                    getSupportActionBar().hide();

                setTitle("Bus Services");

                try {
                    // If getInstance throws, the error is only printed and profile keeps its
                    // previous value.
                    profile = ConsProfileModel.getInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The CONS_ID key must match the one LoginActivity writes after a successful
                // login.
                consId = PreferenceStore.getString(getApplicationContext(), "CONS_ID");

                mobileNo = PreferenceStore.getString(getApplicationContext(), "MOBILE_NO");
                mobileInput.setText(mobileNo);

                backView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        finish();
                    }
                });

                dobInput.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // calender class's instance and get current date , month and year from calender
                        final Calendar c = Calendar.getInstance();
                        int mYear = c.get(Calendar.YEAR); // current year
                        int mMonth = c.get(Calendar.MONTH); // current month
                        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                        // date picker dialog
                        datePickerDialog = new DatePickerDialog(EditProfileActivity.this,
                                new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view, int year,
                                                          int monthOfYear, int dayOfMonth) {

                                        // DatePicker months are zero-based, hence the +1; parts
                                        // are not zero-padded, so month index 0 and day 5 give
                                        // year/1/5.
                                        dobInput.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
                                    }
                                }, mYear, mMonth, mDay);
                        datePickerDialog.show();


                    }
                });

                genderInput.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(EditProfileActivity.this);
                        // -1 means no item is preselected.
                        builder.setSingleChoiceItems(genderOptions, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                genderInput.setText(genderOptions[which]);
                                // Qualified with EditProfileActivity.this because the dialog
                                // parameter shadows the field; the field holds the dialog created
                                // just below, before any tap can arrive.
                                EditProfileActivity.this.dialog.dismiss();
                            }
                        });
                        dialog = builder.create();
                        dialog.show();
                    }
                });


                // A tap on the photo offers a new photo from the camera or the gallery.
                photoView.setOnClickListener(view -> {
                    final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(EditProfileActivity.this);
                    builder.setTitle("Add Photo!");
                    builder.setItems(options, new PhotoPickerListener(EditProfileActivity.this, options));
                    builder.show();
                });

                editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Fields are trimmed and sent even when empty; no validation happens
                        // before the request.
                        String consName = nameInput.getText().toString().trim();
                        String emailId = emailInput.getText().toString().trim();
                        String dob = dobInput.getText().toString().trim();
                        String gender = genderInput.getText().toString().trim();

                        JSONObject updateRequest = new JSONObject();
                        try {
                            // Android's JSONObject.put removes the key for a null value, so a null
                            // consId or mobileNo is left out of the request.
                            updateRequest.put("CONS_ID", consId);
                            updateRequest.put("CONS_NAME", consName);
                            updateRequest.put("GENDER", gender);
                            updateRequest.put("DOB", dob);
                            updateRequest.put("EMAIL_ID", emailId);
                            updateRequest.put("REG_MOBILE_NO", mobileNo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Log.d("ssss", "validateFields: request :" + updateRequest);
                        ApiService apiService = ApiClient.getInstance(getApplicationContext()).getService();
                        // enqueue runs the call asynchronously, and ProfileSaveCallback receives
                        // this activity together with the response.
                        apiService.updateProfile(updateRequest.toString()).enqueue(new ProfileSaveCallback(EditProfileActivity.this));

                    }
                });

                // The prefill runs after all listeners are wired; mobileInput was already filled
                // from the MOBILE_NO preference instead.
                nameInput.setText(profile.name);
                Log.i("ssss", "onCreate: " + profile.name);
                emailInput.setText(profile.email);

                dobInput.setText(profile.dob);
                genderInput.setText(profile.gender);

            }
        }
