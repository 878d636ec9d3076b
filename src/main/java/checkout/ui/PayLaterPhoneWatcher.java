/*
 * Keeps the pay-later phone field at 10 characters and gates the pay button on it. On each change
 * it clears the field's error and enables pay only when there are 10 characters and a provider is
 * tagged on the button.
 */
package checkout.ui;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

public final class PayLaterPhoneWatcher implements TextWatcher {
    public final PayLaterFragment host;

    public PayLaterPhoneWatcher(PayLaterFragment fragment) {
        this.host = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // At 10 characters a length filter blocks further typing; below or above that the filters
        // are removed, so pasted longer text still arrives for trimming.
        if (s.length() == 10) {
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(10);
            host.phoneInput.setFilters(filterArray);
        } else {
            host.phoneInput.setFilters(new InputFilter[]{});
        }
        host.phoneLayout.setError("");
        host.phoneLayout.setErrorEnabled(false);
        boolean btnState = (s.length() == 10) && (host.payButton.getTag() != null);
        host.payButton.setEnabled(btnState);
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String text = s.toString();
        String correctedText = null;
        // Longer text is trimmed: "+919876543210" loses "+91", "09876543210" loses the leading 0,
        // and any other text is cut to its first 10 characters. setText runs the watcher again on
        // the result.
        if (text.length() > 10) {
            if (text.startsWith("+91")) {
                correctedText = text.substring(3);
            } else if (!text.startsWith("0"))
                correctedText = text.substring(0, 10);
            else {
                correctedText = text.substring(1);
            }
        }
        if (correctedText != null)
            host.phoneInput.setText(correctedText);
    }
}
