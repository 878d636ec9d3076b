/*
 * Serves two controls on RegisterFragment, told apart by mode. Mode 0 goes back; any other mode
 * checks the form and sends a registration request. The checks read trimmed text from the
 * fragment's fields. Only when every check passes is the progress dialog shown and a JSON body
 * posted to the register endpoint. RegisterCallback then takes the reply.
 */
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

public final class RegisterClickListener implements View.OnClickListener {
    public final RegisterFragment fragment;
    /**
     * RegisterFragment passes 0 for the login link and 1 for the register button. Any value other
     * than 0 takes the register path.
     */
    public final int mode;

    public RegisterClickListener(RegisterFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                fragment.requireActivity().onBackPressed();
                return;
            default:
                String name = PaymentUtils.getTrimmedText(fragment.nameEdit);
                String dob = PaymentUtils.getTrimmedText(fragment.dobEdit);
                String email = PaymentUtils.getTrimmedText(fragment.emailEdit);
                String mobile = PaymentUtils.getTrimmedText(fragment.mobileEdit);
                String password = PaymentUtils.getTrimmedText(fragment.passwordEdit);
                String confirmPassword = PaymentUtils.getTrimmedText(fragment.confirmPasswordEdit);
                // RadioGroup returns -1 when no button is checked, which the gender check below
                // relies on.
                int checkedRadioButtonId = fragment.genderGroup.getCheckedRadioButtonId();
                // isValid becomes true only when every check passes. The checks run in field order and
                // stop at the first failure, so only one error shows at a time.
                boolean isValid = false;
                if (name.equals("")) {
                    fragment.nameEdit.requestFocus();
                    fragment.nameEdit.setError("Please Enter Name");
                } else if (checkedRadioButtonId == -1) {
                    Toast.makeText(fragment.getContext(), "Select Gender", Toast.LENGTH_SHORT).show();
                } else if (dob.equals("")) {
                    fragment.dobEdit.requestFocus();
                    fragment.dobEdit.setError("Please Select birth Date");
                } else if (email.equals("")) {
                    fragment.emailEdit.requestFocus();
                    fragment.emailEdit.setError("Please Enter Email ID");
                } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    fragment.emailEdit.requestFocus();
                    fragment.emailEdit.setError("Please Enter Correct Email");
                } else if (mobile.isEmpty()) {
                    fragment.mobileEdit.requestFocus();
                    fragment.mobileEdit.setError("Please Enter Mobile No");
                } else if (password.isEmpty()) {
                    fragment.passwordEdit.requestFocus();
                    fragment.passwordEdit.setError("Please Set Password");
                } else if (confirmPassword.isEmpty()) {
                    fragment.confirmPasswordEdit.requestFocus();
                    fragment.confirmPasswordEdit.setError("Set Confirm Password");
                } else if (!password.equals(confirmPassword)) {
                    Toast.makeText(fragment.getContext(), "Password Not Match", Toast.LENGTH_SHORT).show();
                    fragment.passwordEdit.setText("");
                    fragment.confirmPasswordEdit.setText("");
                } else if (password.length() < 6 || confirmPassword.length() < 6) {
                    fragment.passwordEdit.setError("Password is not less than 8 digit");
                    fragment.confirmPasswordEdit.setError("Password is not less than 8 digit");
                } else {
                    isValid = true;
                }
                if (!isValid) {
                    return;
                }
                // Shown before the request is sent. RegisterCallback dismisses it on every
                // outcome.
                DialogHelper.showLoading(fragment.progressDialog);
                JSONObject request = new JSONObject();
                try {
                    // GENDER is the visible label of the checked button, not its id, so changing
                    // that label in the layout changes what is sent.
                    String gender = ((RadioButton) fragment.getView().findViewById(fragment.genderGroup.getCheckedRadioButtonId())).getText().toString();
                    request.put("CONS_NAME", fragment.nameEdit.getText().toString().trim());
                    request.put("GENDER", gender);
                    // DOB is whatever the field holds, normally the yyyy-MM-dd text that
                    // DateSetListener writes there.
                    request.put("DOB", fragment.dobEdit.getText().toString().trim());
                    request.put("EMAIL_ID", fragment.emailEdit.getText().toString().trim());
                    request.put("REG_MOBILE_NO", fragment.mobileEdit.getText().toString().trim());
                    // Only the confirmation field is sent; the checks above have already made it
                    // equal to the password.
                    request.put("PASS_HASH", fragment.confirmPasswordEdit.getText().toString().trim());
                    request.put("CR_TRANS_CD", "SM15");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The request runs asynchronously and this method returns at once;
                // RegisterCallback handles the dialog and the outcome.
                ApiClient.getInstance(fragment.getContext()).getService().register(request.toString()).enqueue(new RegisterCallback(fragment));
                return;
        }
    }
}
