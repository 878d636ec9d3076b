package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.regex.Matcher;

import otp.OtpFlow;

/**
 * Stand-in for the Paytm SDK's web checkout activity (the SDK is not served here). Its page is a
 * loader (f) and a content area (g) holding the OTP field; r finds an OTP in an SMS text and p puts
 * it into the OTP field.
 */
public class PaytmPGActivity extends Activity {

    public ProgressBar f;
    public LinearLayout g;
    public EditText otpField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        f = new ProgressBar(this);
        g = new LinearLayout(this);
        otpField = new EditText(this);
        otpField.setHint("OTP");
        g.addView(otpField);
        page.addView(f);
        page.addView(g);
        setContentView(page);
    }

    public String r(String message) {
        final Matcher matcher = OtpFlow.OTP_PATTERN.matcher(message);
        return matcher.find() ? matcher.group(1) : null;
    }

    public void p(String otp) {
        if (otp != null && otpField != null) {
            otpField.setText(otp);
        }
    }
}
