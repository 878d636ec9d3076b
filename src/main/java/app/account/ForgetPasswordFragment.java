/*
 * Shows one screen with two uses: asking for a password reset, or setting a new password when the
 * "from" argument is "editProfile". onCreateView binds the views and switches between the OTP
 * section and the password section. It keeps the context and the ApiService in public fields and
 * gives the save button to ClickHandler with code 8. ChangePasswordCallback and
 * ForgotPasswordCallback show their toasts through this fragment's context field, so that field
 * must be set before either callback runs.
 */
package app.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import checkout.sheet.ClickHandler;
import com.selvivia.msrtc.msrtc.R;
import network.ApiClient;
import network.ApiService;

import java.util.Locale;

public class ForgetPasswordFragment extends Fragment {
    public Context context;
    public String text = "";
    public ApiService apiService;
    public TextView saveButton, headingText;
    public EditText otpEdit, newPassEdit, confirmPassEdit, oldPassEdit;
    public LinearLayout sendOtpLayout, passwordLayout;
    public ImageView logo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_forget_password, container, false);
        // Captured once at creation. The callbacks keep using this context even after getContext
        // would return null.
        context = getContext();
        Bundle args = getArguments();
        saveButton = view.findViewById(R.id.btnSave);
        otpEdit = view.findViewById(R.id.ed_send_otp);
        oldPassEdit = view.findViewById(R.id.ed_old_pass);
        newPassEdit = view.findViewById(R.id.ed_new_pass);
        confirmPassEdit = view.findViewById(R.id.ed_new_conPass);
        sendOtpLayout = view.findViewById(R.id.lnr_sendOTP);
        passwordLayout = view.findViewById(R.id.lnr_password);
        headingText = view.findViewById(R.id.tv_for_heading);
        logo = view.findViewById(R.id.imageM);
        // Both strings are constants and the comparison always holds, so the logo is made visible
        // every time the view is created.
        String lcGov= "roadways".toLowerCase(Locale.ROOT);
        if(lcGov.equals("roadways"))
        {
            logo.setVisibility(View.VISIBLE);

        }
        if (args != null) {
            // Any other "from" value, or no arguments at all, leaves the sections the layout shows
            // by default.
            if (args.getString("from").equals("editProfile")) {
                sendOtpLayout.setVisibility(View.GONE);
                passwordLayout.setVisibility(View.VISIBLE);
                headingText.setText("Set New Password");
                saveButton.setText("Set New Password");
            }
        }

        apiService = ApiClient.getInstance(context).getService();
        // ClickHandler receives the fragment and a number that picks its action; this screen's
        // save button uses 8.
        saveButton.setOnClickListener(new ClickHandler(this, 8));
        ((AppCompatActivity) requireActivity()).getSupportActionBar().hide();

        return view;
    }


}
