package app.account;

import android.util.Patterns;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.DialogHelper;
import app.payment.core.PaymentUtils;
import network.ApiClient;
import network.ApiService;

/**
 * Shared listener for the register screen. Mode 0 is the login link; any other mode validates and
 * submits the form.
 */
public final class RegisterClickListener implements View.OnClickListener {
    public final RegisterFragment idx;
    public final int mode;

    public RegisterClickListener(RegisterFragment fragment, int index) {
        this.mode = index;
        this.idx = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                int i = RegisterFragment.NO_FLAG;
                idx.requireActivity().onBackPressed();
                return;
            default:
                RegisterFragment fragment = this.idx;
                String hand_fixed_lambda_trim = PaymentUtils.getTrimmedText(fragment.nameEdit);
                String strTrim = PaymentUtils.getTrimmedText(fragment.dobEdit);
                String strTrim2 = PaymentUtils.getTrimmedText(fragment.emailEdit);
                String strTrim3 = PaymentUtils.getTrimmedText(fragment.mobileEdit);
                String strTrim4 = PaymentUtils.getTrimmedText(fragment.passwordEdit);
                String strTrim5 = PaymentUtils.getTrimmedText(fragment.confirmPasswordEdit);
                int checkedRadioButtonId = fragment.genderGroup.getCheckedRadioButtonId();
                // z becomes true only when every check passes. The checks run in field order and
                // stop at the first failure, so only one error shows at a time.
                boolean z = false;
                if (hand_fixed_lambda_trim.equals("")) {
                    fragment.nameEdit.requestFocus();
                    fragment.nameEdit.setError("Please Enter Name");
                } else if (checkedRadioButtonId == -1) {
                    Toast.makeText(fragment.getContext(), "Select Gender", Toast.LENGTH_SHORT).show();
                } else if (strTrim.equals("")) {
                    fragment.dobEdit.requestFocus();
                    fragment.dobEdit.setError("Please Select birth Date");
                } else if (strTrim2.equals("")) {
                    fragment.emailEdit.requestFocus();
                    fragment.emailEdit.setError("Please Enter Email ID");
                } else if (!Patterns.EMAIL_ADDRESS.matcher(strTrim2).matches()) {
                    fragment.emailEdit.requestFocus();
                    fragment.emailEdit.setError("Please Enter Correct Email");
                } else if (strTrim3.isEmpty()) {
                    fragment.mobileEdit.requestFocus();
                    fragment.mobileEdit.setError("Please Enter Mobile No");
                } else if (strTrim4.isEmpty()) {
                    fragment.passwordEdit.requestFocus();
                    fragment.passwordEdit.setError("Please Set Password");
                } else if (strTrim5.isEmpty()) {
                    fragment.confirmPasswordEdit.requestFocus();
                    fragment.confirmPasswordEdit.setError("Set Confirm Password");
                } else if (!strTrim4.equals(strTrim5)) {
                    Toast.makeText(fragment.getContext(), "Password Not Match", Toast.LENGTH_SHORT).show();
                    fragment.passwordEdit.setText("");
                    fragment.confirmPasswordEdit.setText("");
                } else if (strTrim4.length() < 6 || strTrim5.length() < 6) {
                    fragment.passwordEdit.setError("Password is not less than 8 digit");
                    fragment.confirmPasswordEdit.setError("Password is not less than 8 digit");
                } else {
                    z = true;
                }
                if (!z) {
                    return;
                }
                // RegisterCallback dismisses this dialog on every outcome.
                DialogHelper.showLoading(fragment.progressDialog);
                JSONObject jSONObject = new JSONObject();
                try {
                    // Gender is sent as the label text of the checked radio button. A button is
                    // always checked here, because of the -1 check above.
                    String string = ((RadioButton) fragment.getView().findViewById(fragment.genderGroup.getCheckedRadioButtonId())).getText().toString();
                    // The values are re-read and trimmed from the fields. They equal the validated
                    // strings because nothing changes them in between.
                    jSONObject.put("CONS_NAME", fragment.nameEdit.getText().toString().trim());
                    jSONObject.put("GENDER", string);
                    jSONObject.put("DOB", fragment.dobEdit.getText().toString().trim());
                    jSONObject.put("EMAIL_ID", fragment.emailEdit.getText().toString().trim());
                    jSONObject.put("REG_MOBILE_NO", fragment.mobileEdit.getText().toString().trim());
                    // The confirm field is sent. It equals the password field after the match
                    // check above.
                    jSONObject.put("PASS_HASH", fragment.confirmPasswordEdit.getText().toString().trim());
                    jSONObject.put("CR_TRANS_CD", "SM15");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ((ApiService) ApiClient.getClient(fragment.getContext()).create()).register(jSONObject.toString()).enqueue(new RegisterCallback(fragment));
                return;
        }
    }
}
