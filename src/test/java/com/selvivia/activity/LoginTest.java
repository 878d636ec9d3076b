/*
 * Robolectric tests of login, registration, forgotten password and password change, each run
 * against the test server of WithServer. Screens are built the way the app opens them: the
 * splash's intent becomes the home screen, and the home screen's intent becomes the login screen.
 * Typed input and clicks go through real views, and the helpers fill fields, tap and read dialogs.
 * Results are checked in PreferenceStore, in toasts and dialogs, and in the intents each screen
 * started or returned.
 */
package com.selvivia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.account.ForgetPasswordFragment;
import app.account.RegisterFragment;
import app.config.PreferenceStore;

import com.google.android.material.textfield.TextInputLayout;
import com.selvivia.msrtc.msrtc.R;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.WithServer;

public class LoginTest extends WithServer {

    /**
     * Returns "" rather than null when no dialog has been shown, so waitFor conditions can call
     * equals on it safely; the latest dialog must contain a view with android.R.id.message, or
     * getText throws.
     */
    private static String dialogMessage() {
        return ShadowDialog.getLatestDialog() == null ? ""
                : ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps the view showing this text, as the user would. */
    private static void tap(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case; if
        // nothing matches, get(0) throws IndexOutOfBoundsException.
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
        // Running the main looper lets the work posted by the click happen, such as a fragment
        // being shown, before callers look up the fragment.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only types and clicks; callers wait for the outcome themselves.
     */
    private static void login(LoginActivity login, String user, String password) {
        login.usernameEdit.setText(user);
        login.passwordEdit.setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void loginFromDrawerStoresTheUserAndReturnsTheNumber() {
        PreferenceStore.putString(RuntimeEnvironment.getApplication(), "false", "true");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it
        // with getNextStartedActivity.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The controller is kept, not just the activity, so the screen can be paused and resumed
        // after the login.
        ActivityController<SearchBusActivity> home = Robolectric.buildActivity(SearchBusActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        home.get().findViewById(R.id.drawerPane).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();

        // Each empty field is tried in turn: first both are empty and the username shows the
        // error, then only the password is empty and it shows the error.
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Field cannot be empty", ((TextInputLayout) login.findViewById(R.id.ed_username)).getError().toString());
        login.usernameEdit.setText("9123456780");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Field cannot be empty", ((TextInputLayout) login.findViewById(R.id.ed_password)).getError().toString());

        login(login, "9123456780", "wrong");
        waitFor(() -> dialogMessage().equals("Invalid mobile number or password"));

        // Logging in with the email still stores the mobile number and the CONS_ID "1002", so the
        // preferences are filled from the account the server returns, not from the typed text.
        login(login, "anita@mail.test", "secret34");
        waitFor(login::isFinishing);
        assertEquals("1002", PreferenceStore.getString(login, "CONS_ID"));
        assertEquals("9123456780", PreferenceStore.getString(login, "MOBILE_NO"));
        assertEquals("anita@mail.test", PreferenceStore.getString(login, "EMAIL_ID"));
        // The login screen hands the number back to its caller as the "mob_no" extra of a
        // RESULT_OK result.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("9123456780", shadowOf(login).getResultIntent().getStringExtra("mob_no"));

        // After pause and resume, the same drawer tap now starts ProfileActivity instead of
        // LoginActivity.
        home.pause().resume().get().findViewById(R.id.drawerPane).performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /** A username that is neither digits nor an email goes as typed, not as the number typed before it. */
    @Test
    public void loginSendsTheTypedUsername() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The number is typed first and then overwritten by "anita" in login, so a success here
        // would mean the old text had been sent.
        login.usernameEdit.setText("9123456780");
        login(login, "anita", "secret34");
        waitFor(() -> dialogMessage().equals("Invalid mobile number or password"));
        assertFalse(login.isFinishing());
    }

    /** With the server out of reach, login tells the failure. */
    @Test
    public void loginWithoutServerTellsTheFailure() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The server stops only after setup, so the failure comes from the login request itself.
        server.stop();
        login(login, "9123456780", "secret34");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Only the start of the toast is checked, because the rest carries the connection error's
        // details.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"));
    }

    @Test
    public void registerRefusesBadInputThenCreatesAnAccountThatLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, "New user? Register");
        RegisterFragment reg = (RegisterFragment) login.getSupportFragmentManager().findFragmentById(R.id.regFragment);

        reg.nameEdit.setText("Meera Joshi");
        reg.genderGroup.check(R.id.rb_dia_female);
        long t = SystemClock.uptimeMillis();
        // A bare ACTION_UP touch event at (0, 0) opens the date picker, which the date of birth
        // field does on touch rather than on click.
        reg.dobEdit.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 2 is March; this gives "1992-03-05".
        picker.updateDate(1992, 2, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1992-03-05", reg.dobEdit.getText().toString());
        reg.mobileEdit.setText("9000000001");

        // Each fill presses Register; a bad email, then mismatched passwords, then a too-short
        // password are each refused before the valid attempt.
        reg.emailEdit.setText("meera@mail");
        fill(reg, "secret56", "secret56");
        assertEquals("Please Enter Correct Email", reg.emailEdit.getError().toString());
        reg.emailEdit.setText("meera@mail.test");
        fill(reg, "secret56", "secret57");
        assertEquals("Password Not Match", ShadowToast.getTextOfLatestToast());
        fill(reg, "abc", "abc");
        assertNotNull(reg.passwordEdit.getError());

        fill(reg, "secret56", "secret56");
        waitFor(() -> "User Register successfully".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
        // After a successful registration the fragment is removed, which returns the user to the
        // login form.
        assertNull(login.getSupportFragmentManager().findFragmentById(R.id.regFragment));

        login(login, "9000000001", "secret56");
        waitFor(login::isFinishing);
        assertEquals("meera@mail.test", PreferenceStore.getString(login, "EMAIL_ID"));
    }

    /**
     * Sets both password fields and presses Register.
     */
    private static void fill(RegisterFragment reg, String password, String confirm) {
        reg.passwordEdit.setText(password);
        reg.confirmPasswordEdit.setText(confirm);
        reg.registerButton.performClick();
    }

    @Test
    public void forgotPasswordSendsTheMail() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, "Forgot Password?");
        ForgetPasswordFragment forgot = (ForgetPasswordFragment) login.getSupportFragmentManager().findFragmentById(R.id.regFragment);
        forgot.otpEdit.setText("anita@mail.test");
        forgot.saveButton.performClick();
        waitFor(() -> "Password has been sent on your email".equals(ShadowToast.getTextOfLatestToast()));
        // The first entry of the server's mail log must name the address typed in the field.
        assertTrue(server.mailLog.get(0).contains("anita@mail.test"));
    }

    @Test
    public void changePasswordFromEditProfile() {
        // CONS_ID "1002" is the account the first test logs in as, so the change applies to the
        // password "secret34" used there.
        PreferenceStore.putString(RuntimeEnvironment.getApplication(), "CONS_ID", "1002");
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        tap(edit, "Change Password");
        ForgetPasswordFragment change = (ForgetPasswordFragment) edit.getSupportFragmentManager().findFragmentById(R.id.regFragment);
        // The forgotten-password fragment is reused for a password change, and its button text
        // shows which mode it is in.
        assertEquals("Set New Password", change.saveButton.getText().toString());
        change.oldPassEdit.setText("secret34");
        change.newPassEdit.setText("newpass99");
        change.confirmPassEdit.setText("newpass99");
        change.saveButton.performClick();
        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        assertEquals(ProfileActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Password has change successfully", ShadowToast.getTextOfLatestToast());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The old password is now refused and the new one accepted, so the change reached the
        // server.
        login(login, "9123456780", "secret34");
        waitFor(() -> dialogMessage().equals("Invalid mobile number or password"));
        login(login, "9123456780", "newpass99");
        waitFor(login::isFinishing);
    }
}
