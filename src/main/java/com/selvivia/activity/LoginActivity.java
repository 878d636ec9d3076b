/*
 * Login screen that checks that username and password are filled, posts them as a JSON login
 * request, and on success saves the returned CONS_ID to preferences before requesting the profile,
 * whose reply LoginProfileCallback handles. Error responses show the server's message field in a
 * dialog, or a parsing error when the body cannot be read. The regFragment container hosts the
 * registration and forgot-password fragments over the form. onCreate must run before ProcessOtp,
 * since it binds the views and creates apiService and progressDialog.
 */
package com.selvivia.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.selvivia.msrtc.msrtc.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import network.ApiClient;

import network.ApiService;

import app.account.ForgetPasswordFragment;
import app.account.RegisterFragment;

import app.bus.LoginProfileCallback;

import app.config.DialogHelper;

import app.config.PreferenceStore;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public class LoginActivity extends AppCompatActivity {

    public EditText usernameEdit, passwordEdit;
    public ProgressDialog progressDialog;
    /**
     * mobileNo starts as "" and changes only through the username watcher. The login sends the
     * typed username as MOBILE_NO instead.
     */
    public String mobileNo = "", consId, otpValue = "";
    /**
     * Set to this in onCreate and used as the Context inside anonymous callbacks, where this would
     * mean the callback.
     */
    public LoginActivity activity;
    public ApiService apiService;
    public ImageView logoView;
    /**
     * Holds the fragment most recently placed in regFragment by forRegistration or forgetPassword.
     */
    public Fragment fragment;

    public TextInputLayout usernameLayout, passwordLayout;

    /**
     * Checks the username first, so only one empty-field error shows at a time. USER_NAME, OTP and
     * DEFAULT_LOGIN are always sent empty, and the login identity is the typed username.
     */
    public void ProcessOtp(View view) {

        // Read through the layouts so setError can mark the same fields; both values are trimmed,
        // so whitespace alone counts as empty.
        String username = usernameLayout.getEditText().getText().toString().trim();
        String password = passwordLayout.getEditText().getText().toString().trim();

        boolean isValid = true;
        // A username that is neither an email nor all digits passes this check and is sent as
        // typed.
        if (username.equals("")) {
            isValid = false;
            usernameLayout.requestFocus();
            usernameLayout.setError("Field cannot be empty");
        } else if (password.equals("")) {
            isValid = false;
            passwordLayout.requestFocus();
            passwordLayout.setError("Field cannot be empty");
        }
        if (isValid) {

            JSONObject loginRequest = new JSONObject();
            try {
                // put with string values and literal keys does not throw here; the catch only
                // satisfies the checked JSONException.
                loginRequest.put("USER_NAME", "");
                loginRequest.put("USER_PASS", passwordEdit.getText().toString().trim());
                loginRequest.put("MOBILE_NO", username);
                loginRequest.put("OTP", "");
                loginRequest.put("DEFAULT_LOGIN", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Retrofit on Android delivers onResponse or onFailure later on the main thread, so
            // the UI calls inside are allowed.
            apiService.login(loginRequest.toString()).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        try {
                            // getString throws JSONException for a missing key, so a body without
                            // SESSION_ID stops here before CONS_ID is read or saved; SESSION_ID
                            // itself is not kept.
                            JSONObject jsonObject = new JSONObject(response.body());
                            String session_id = jsonObject.getString("SESSION_ID");
                            consId = jsonObject.getString("CONS_ID");

                            // EditProfileActivity later reads this CONS_ID preference to key
                            // profile updates and the photo file name.
                            PreferenceStore.putString(activity, "CONS_ID", consId);

                            JSONObject profileRequest = new JSONObject();
                            try {
                                profileRequest.put("CONS_ID", consId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The profile request is chained after a successful login and carries
                            // only CONS_ID.
                            apiService.getProfile(profileRequest.toString()).enqueue(new LoginProfileCallback(LoginActivity.this));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // A non-2xx response, whose error body is expected to be JSON with a
                        // message field.
                        try {
                            JSONObject errorJSON = null;
                            try {
                                // An IOException while reading the error body shows the parsing
                                // error and returns before errorJSON is used.
                                errorJSON = new JSONObject(response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                                DialogHelper.dismissSafely(progressDialog);
                                DialogHelper.showMessageDialog("PARSING ERROR", "ERROR", activity);
                                return;
                            }

                            // A body that is not JSON, or lacks message, throws JSONException and
                            // lands in the catch below.
                            String message = errorJSON.getString("message");

                            DialogHelper.showMessageDialog(message, "ERROR", activity);
                            DialogHelper.dismissSafely(progressDialog);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            DialogHelper.dismissSafely(progressDialog);

                            DialogHelper.showMessageDialog("PARSING ERROR", "ERROR", activity);
                        }

                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Network or conversion failures only show the throwable's message as a short
                    // toast.
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        }

    }

    /**
     * Shows RegisterFragment in regFragment; the back stack entry lets Back return to the login
     * form.
     */
    public void forRegistration(View view) {
        fragment = new RegisterFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.regFragment, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }

    /**
     * Same container swap as forRegistration, passing from=LoginAct where EditProfileActivity
     * passes editProfile under the same key.
     */
    public void forgetPassword(View view) {
        fragment = new ForgetPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", "LoginAct");

        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.regFragment, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        activity = this;

        final FrameLayout frameLayout = findViewById(R.id.regFragment);

        TextView btnLogin = findViewById(R.id.btnLogin);
        ProgressBar progressBar = findViewById(R.id.progressbarotp);

        usernameLayout = findViewById(R.id.ed_username);
        passwordLayout = findViewById(R.id.ed_password);
        usernameEdit = findViewById(R.id.edt_username);
        passwordEdit = findViewById(R.id.edt_password);
        logoView = findViewById(R.id.imageM);

        // The literal is already lower case, so this check always passes and the logo is always
        // made visible.
        if ("transitco".toLowerCase(Locale.ROOT).equals("transitco")) {
            logoView.setVisibility(View.VISIBLE);
        }

        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Typing clears a shown error, so the message set by ProcessOtp disappears on the
                // next edit.
                if (usernameLayout.isErrorEnabled()) {
                    usernameLayout.setErrorEnabled(false);
                }
                if (!charSequence.toString().equals("")) {
                    String input = charSequence.toString();
                    String PATTERN = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";

                    Pattern pattern = Pattern.compile(PATTERN, Pattern.CASE_INSENSITIVE);
                    Matcher m = pattern.matcher(input);

                    // The email and digit checks are independent; text matching neither, like abc,
                    // leaves mobileNo at its last matched value.
                    boolean isValidEmail = m.matches();
                    if (isValidEmail) {
                        mobileNo = input;
                    }

                    // isDigitsOnly accepts any Unicode digit characters; 9876543210 sets mobileNo.
                    boolean isDigitsResult = !TextUtils.isEmpty(input) && TextUtils.isDigitsOnly(input);
                    if (isDigitsResult) {
                        mobileNo = input;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (passwordLayout.isErrorEnabled()) {
                    passwordLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Created here with the app's dialog style so the error paths of ProcessOtp can dismiss
        // it.
        progressDialog = new ProgressDialog(this, R.style.DialogTheme);
        apiService = ApiClient.getInstance(activity).getService();
        ArrayList<String> mobilenoList = new ArrayList<>();

        // Enables the up arrow, which onOptionsItemSelected answers by finishing the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        if (intent.hasExtra("call_from")) {
            String tsmApply = intent.getStringExtra("call_from");
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only android.R.id.home is handled here; every other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
