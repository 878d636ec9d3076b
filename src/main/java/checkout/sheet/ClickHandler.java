/*
 * Routes clicks for several unrelated screens through one View.OnClickListener, picking the branch
 * by the kind fixed at construction and casting target to the type that branch expects. The
 * payment branches build a PaymentInitiationData from the clicked view's tag, hand it to the
 * checkout view model and then dismiss their sheet. The other branches lock a field, go to another
 * screen, open a web page, or run the forgotten and change password steps. A kind paired with the
 * wrong target type fails with ClassCastException only when the view is clicked, so whoever
 * creates a handler must match the two.
 */
package checkout.sheet;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import app.account.ChangePasswordCallback;
import app.account.ForgetPasswordFragment;
import app.account.ForgotPasswordCallback;
import app.account.PrivacyPolicyFragment;
import app.checkout.CheckoutCallback;
import app.checkout.PaymentInitiationData;
import app.config.PreferenceStore;
import app.payment.core.PaymentUtils;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.selvivia.activity.PassengerInfoActivity;
import com.selvivia.activity.ReceiptActivity;
import com.selvivia.activity.SearchBusActivity;
import com.selvivia.activity.SplashActivity;

import checkout.ui.NetBankingFragment;
import checkout.ui.UpiModeFragment;

import util.VpaChecks;
import util.TextChecks;

import java.util.Objects;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClickHandler implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 net-banking pay, 1 and 2 unconfirmed-payment dialogs, 3 and
     * 4 UPI payments, 5 mobile-number checkbox, 6 receipt exit, 7 privacy page, 8 password steps;
     * any other value takes the default branch.
     */
    public final int kind;

    /**
     * The object the chosen branch acts on; it is cast without a check, so its runtime type must
     * match kind.
     */
    public final Object target;

    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Starts true so that a checked box locks the mobile field; only the unchecked path in
        // case 5 sets it false.
        boolean lockField = true;
        switch (this.kind) {
            case 0:
                NetBankingSheet sheet = (NetBankingSheet) this.target;
                Objects.requireNonNull(sheet);
                // The view's tag must be an AppTag, such as the one ItemClickListener puts on the
                // sheet's pay button; without a tag, reading tag.label throws
                // NullPointerException.
                NetBankingFragment.AppTag tag = (NetBankingFragment.AppTag)v.getTag();
                PaymentInitiationData paymentInitiationData = new PaymentInitiationData(PaymentMode.NET_BANKING);
                paymentInitiationData.name = tag.label;
                paymentInitiationData.code = tag.bankCode;
                paymentInitiationData.imageURL = tag.iconUrl;
                ((CashfreeNativeCheckoutActivity)sheet.callback).viewModel.payWithNetBanking(paymentInitiationData);
                // The payment is started through sheet.callback, which must be the checkout
                // activity, before the sheet closes.
                sheet.dismiss();
                break;
            case 1:
                PendingPaymentDialog pendingDialog = (PendingPaymentDialog) this.target;
                // The listener, the checkout screen, is told that the payment ended unconfirmed.
                ((CashfreeNativeCheckoutActivity) pendingDialog.listener).onPaymentUnconfirmed();
                pendingDialog.dismiss();
                break;
            case 2:
                QrDialog dialog = (QrDialog) this.target;
                ((CashfreeNativeCheckoutActivity) dialog.listener).onPaymentUnconfirmed();
                // Same handling as case 1, for the QR dialog.
                dialog.dismiss();
                break;
            case 3:
                UpiIntentSheet upiSheet = (UpiIntentSheet) this.target;
                Objects.requireNonNull(upiSheet);
                // The tag must be a UpiPaymentTag; the mode here is always UPI_INTENT, whereas
                // case 4 takes the mode from the tag.
                UpiModeFragment.UpiPaymentTag upiTag = (UpiModeFragment.UpiPaymentTag) v.getTag();
                PaymentInitiationData paymentInitData = new PaymentInitiationData(PaymentMode.UPI_INTENT);
                paymentInitData.name = upiTag.name;
                paymentInitData.id = upiTag.id;
                paymentInitData.imageRawData = upiTag.imageRawData;
                ((CheckoutCallback)upiSheet.callback).activity.viewModel.payWithUpi(paymentInitData);
                // Unlike case 0, the callback is a CheckoutCallback and the view model is reached
                // through its activity field.
                upiSheet.dismiss();
                break;
            case 4:
                UpiModeFragment fragment = (UpiModeFragment) this.target;
                Objects.requireNonNull(fragment);
                UpiModeFragment.UpiPaymentTag paymentTag = (UpiModeFragment.UpiPaymentTag) v.getTag();
                // Only collect-mode payments are validated: a blank or invalid VPA in tag.id shows
                // an error and starts no payment, while every other mode passes straight through.
                if (paymentTag.mode == PaymentMode.UPI_COLLECT && (TextChecks.isBlank(paymentTag.id) || !VpaChecks.isValidVpa(paymentTag.id))) {
                    fragment.showInvalidVpaError();
                } else {
                    PaymentInitiationData initiationData = new PaymentInitiationData(paymentTag.mode);
                    initiationData.id = paymentTag.id;
                    initiationData.imageRawData = paymentTag.imageRawData;
                    initiationData.name = paymentTag.name;
                    // The save-payment choice is taken from fragment.saveChecked.
                    initiationData.saveMethod = fragment.saveChecked;
                    ((CashfreeNativeCheckoutActivity)fragment.callback).viewModel.payWithUpi(initiationData);
                }
                break;
            case 5:
                PassengerInfoActivity activity = (PassengerInfoActivity) this.target;
                Objects.requireNonNull(activity);
                // v must be a CheckBox. A checked box copies the stored mobileNumber into the
                // field and disables it; an unchecked box keeps the text and makes the field
                // editable again.
                if (((CheckBox)v).isChecked()) {
                    activity.mobileNoInput.setText(activity.mobileNumber);
                } else {
                    lockField = false;
                }
                activity.mobileNoInput.setEnabled(!lockField);
                break;
            case 6:
                ReceiptActivity receiptActivity = (ReceiptActivity) this.target;
                Objects.requireNonNull(receiptActivity);
                // With both flags the task holding the receipt is cleared, so Back from
                // SearchBusActivity does not return to it.
                Intent intent = new Intent(receiptActivity, SearchBusActivity.class);
                // setFlags replaces any flags already on the intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                receiptActivity.startActivity(intent);
                break;
            case 7:
                SplashActivity splashActivity = (SplashActivity) this.target;
                Objects.requireNonNull(splashActivity);
                // Opens the privacy page in whatever app handles ACTION_VIEW for that URI; if no
                // app can, startActivity throws ActivityNotFoundException.
                splashActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://public.transport.example/view/privacy.html")));
                break;
            case 8:
                ForgetPasswordFragment forgetPasswordFragment = (ForgetPasswordFragment) this.target;
                // The button label selects the step. The assignment inside the condition stores
                // the trimmed input in fragment.text before the email check. With
                // CASE_INSENSITIVE the [A-Z] ending also accepts lowercase.
                if (forgetPasswordFragment.saveButton.getText().toString().equals("Send OTP") && !(forgetPasswordFragment.text = PaymentUtils.getTrimmedText(forgetPasswordFragment.otpEdit)).equals("") && Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE).matcher(forgetPasswordFragment.text).matches()) {
                    // CONS_ID and MOBILE_NO are sent empty and only EMAIL carries the input; if a
                    // put fails, the catch only prints it and the request is still sent.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("CONS_ID", "");
                        jsonObject.put("MOBILE_NO", "");
                        jsonObject.put("EMAIL", forgetPasswordFragment.text);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The request runs asynchronously; ForgotPasswordCallback gets the reply along
                    // with the fragment.
                    forgetPasswordFragment.apiService.forgotPassword(jsonObject.toString()).enqueue(new ForgotPasswordCallback(forgetPasswordFragment));
                }
                // This is a separate if rather than an else-if, but the two labels differ, so at
                // most one block runs per click, and any other label does nothing.
                if (forgetPasswordFragment.saveButton.getText().toString().equals("Set New Password")) {
                    String oldPassword = forgetPasswordFragment.oldPassEdit.getText().toString();
                    String newPassword = forgetPasswordFragment.newPassEdit.getText().toString();
                    String confirmPassword = forgetPasswordFragment.confirmPassEdit.getText().toString();
                    // The three password texts are not trimmed, so a field holding only spaces
                    // counts as filled.
                    if (forgetPasswordFragment.oldPassEdit.getText().toString().equals("") || newPassword.equals("") || confirmPassword.equals("")) {
                        Toast.makeText(forgetPasswordFragment.context, "All fields are required", Toast.LENGTH_SHORT).show();
                    } else if (!newPassword.equals(confirmPassword)) {
                        // On a mismatch both new-password fields are marked and cleared, and focus
                        // moves back to the first of them.
                        forgetPasswordFragment.newPassEdit.requestFocus();
                        forgetPasswordFragment.newPassEdit.setError("Password not match");
                        forgetPasswordFragment.confirmPassEdit.setError("Password not match");
                        forgetPasswordFragment.newPassEdit.setText("");
                        forgetPasswordFragment.confirmPassEdit.setText("");
                    } else {
                        JSONObject jsonObject2 = new JSONObject();
                        try {
                            jsonObject2.put("OLD_PASSWORD", oldPassword);
                            // confirmPassword equals newPassword at this point; CONS_ID is read
                            // from the stored preferences.
                            jsonObject2.put("NEW_PASSWORD", confirmPassword);
                            jsonObject2.put("CONS_ID", PreferenceStore.getString(forgetPasswordFragment.context, "CONS_ID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.d("TAG", "saveNewPassword:jsonObject");
                        forgetPasswordFragment.apiService.changePassword(jsonObject2.toString()).enqueue(new ChangePasswordCallback(forgetPasswordFragment));
                    }
                }
                break;
            default:
                androidx.fragment.app.Fragment privacyFragment = (PrivacyPolicyFragment) this.target;
                // Any kind above 8 lands here, treats target as PrivacyPolicyFragment and calls
                // onBackPressed on what requireActivity() returns.
                privacyFragment.requireActivity().onBackPressed();
                break;
        }
    }
}
