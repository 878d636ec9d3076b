/*
 * Checks the consumer profile screens against the test server: showing the fields, editing and
 * saving them, taking and cropping a photo, and logging out. Every test starts logged in as
 * consumer 1002 with the cached profile cleared, so each screen fetches it from the server.
 * Started activities are not run automatically. started takes the intent an activity sent, checks
 * its target class and builds that activity by hand. loaded waits until the name field is filled
 * before a test reads the other fields.
 */
package com.selvivia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import app.config.PreferenceStore;

import com.selvivia.model.ConsProfileModel;
import com.selvivia.msrtc.msrtc.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.WithServer;

public class ProfileTest extends WithServer {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void loggedIn() {
        // Nulling the static profile instance makes each test load the profile over the network
        // instead of reusing one from a previous test.
        ConsProfileModel.instance = null;
        // The entry under the key "false" is set to "true". The logout test checks that it
        // survives logout.
        PreferenceStore.putString(app, "false", "true");
        PreferenceStore.putString(app, "CONS_ID", "1002");
        PreferenceStore.putString(app, "MOBILE_NO", "9123456780");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started intent off the queue, so two calls on one activity return successive
     * starts. A null intent fails on getComponent.
     */
    private static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static ProfileActivity loaded(ProfileActivity profile) {
        // An empty name means the profile has not arrived yet.
        waitFor(() -> text(profile, R.id.pr_name).length() > 0);
        return profile;
    }

    @Test
    public void profileFromDrawerShowsTheServersFields() {
        // Starts at the splash screen so the path from splash to home to drawer is covered. The
        // wait covers the splash starting home later.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        SearchBusActivity home = started(splash, SearchBusActivity.class);
        home.findViewById(R.id.drawerPane).performClick();
        ProfileActivity profile = loaded(started(home, ProfileActivity.class));
        assertEquals("ANITA DESAI", text(profile, R.id.pr_name));
        assertEquals("9123456780", text(profile, R.id.pr_mobile));
        assertEquals("anita@mail.test", text(profile, R.id.pr_email));
        assertEquals("1985-09-30", text(profile, R.id.pr_dob));
        assertEquals("F", text(profile, R.id.pr_gender));
    }

    @Test
    public void editSavesAndTheProfileShowsTheNewValues() {
        ProfileActivity profile = loaded(Robolectric.buildActivity(ProfileActivity.class).setup().get());
        profile.findViewById(R.id.btn_edit_prof).performClick();
        EditProfileActivity edit = started(profile, EditProfileActivity.class);
        assertEquals("anita@mail.test", text(edit, R.id.ed_pr_email));
        assertEquals("F", text(edit, R.id.ed_pr_gender));
        assertEquals("1985-09-30", text(edit, R.id.ed_pr_dob));

        edit.nameInput.setText("ANITA D JOSHI");
        edit.emailInput.setText("anita.joshi@mail.test");
        edit.dobInput.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so (1986, 0, 7) is 7 January 1986. After saving,
        // the profile shows it as 1986/1/7.
        picker.updateDate(1986, 0, 7);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // The gender field opens a list dialog. Item 1 is picked, and the field then reads Female
        // where it read F before.
        edit.genderInput.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Female", text(edit, R.id.ed_pr_gender));

        // Saving finishes the edit screen and starts the profile again. The profile reloads from
        // the server and shows the new values.
        edit.editButton.performClick();
        waitFor(edit::isFinishing);
        assertEquals("Profile Updated Successfully", ShadowToast.getTextOfLatestToast());
        ProfileActivity again = loaded(started(edit, ProfileActivity.class));
        assertEquals("ANITA D JOSHI", text(again, R.id.pr_name));
        assertEquals("anita.joshi@mail.test", text(again, R.id.pr_email));
        assertEquals("1986/1/7", text(again, R.id.pr_dob));
        assertEquals("Female", text(again, R.id.pr_gender));
    }

    /**
     * Native graphics make the bitmap really encode as JPEG and really get cropped, so the shown
     * size can be checked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void takenPhotoIsCroppedAndShown() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Points external storage at the parent of the Pictures folder, so the file path the
        // screen builds for the capture lies inside Robolectric's storage.
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View toolbar = edit.findViewById(R.id.prof_toolbar);
        // The photo is centred on the toolbar's top edge: its vertical middle equals the toolbar's
        // y, within one pixel.
        assertEquals(toolbar.getY(), edit.photoView.getY() + edit.photoView.getHeight() / 2f, 1f);
        // Item 0 of the photo dialog starts the camera with ACTION_IMAGE_CAPTURE.
        edit.photoView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(edit).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        // No camera runs, so the test writes a 300x200 JPEG at the path named after consumer 1002
        // before returning RESULT_OK.
        File photo = new File(pictures, "transitco/1002_pr.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(edit).getNextStartedActivity();
        // The cropper runs from the crop intent and its result is passed back by hand. The 300x200
        // photo ends up shown as 200 by 200.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadowOf(edit).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        Drawable shown = edit.photoView.getDrawable();
        assertEquals(200, shown.getIntrinsicWidth());
        assertEquals(200, shown.getIntrinsicHeight());
    }

    @Test
    public void logoutKeepsTheAppProfileAndOffersLoginAgain() {
        ProfileActivity profile = loaded(Robolectric.buildActivity(ProfileActivity.class).setup().get());
        // Logout empties the mobile number and consumer id but keeps the "false" entry. The home
        // screen's drawer then starts the login screen instead of the profile.
        profile.logoutButton.performClick();
        waitFor(profile::isFinishing);
        assertEquals("User Logged Out", ShadowToast.getTextOfLatestToast());
        assertEquals("", PreferenceStore.getString(app, "MOBILE_NO"));
        assertEquals("", PreferenceStore.getString(app, "CONS_ID"));
        assertEquals("true", PreferenceStore.getString(app, "false"));
        SearchBusActivity home = started(profile, SearchBusActivity.class);
        home.findViewById(R.id.drawerPane).performClick();
        started(home, LoginActivity.class);
    }
}
