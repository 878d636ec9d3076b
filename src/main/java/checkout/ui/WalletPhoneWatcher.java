/*
 * Watches the wallet phone field to keep it at ten characters and to control the pay button.
 * onTextChanged caps input once ten characters are reached, clears any error and enables paying
 * only for ten characters with a wallet chosen. afterTextChanged shortens longer text by dropping
 * a "+91" or "0" prefix, or else by cutting it to ten characters. Setting the text runs both
 * methods again.
 */
package checkout.ui;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import java.util.Objects;

public final class WalletPhoneWatcher implements TextWatcher {
    public final WalletModeFragment owner;

    public WalletPhoneWatcher(WalletModeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // At exactly ten characters a LengthFilter(10) blocks further typing; any other length
        // removes the filter.
        if (text.length() == 10) {
            InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(10)};
            this.owner.phoneInput.setFilters(filters);
        } else {
            this.owner.phoneInput.setFilters(new InputFilter[0]);
        }

        this.owner.phoneLayout.setError("");
        this.owner.phoneLayout.setErrorEnabled(false);
        // The pay tag is null until a wallet card is tapped, so a full number alone does not
        // enable paying.
        this.owner.payButton.setEnabled(text.length() == 10 && this.owner.payButton.getTag() != null);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String text = editable.toString();
        WalletModeFragment fragment = this.owner;
        Objects.requireNonNull(fragment);
        // Strips a "+91" or leading "0" prefix, otherwise keeps the first ten characters.
        String trimmed;
        // For example, "+919876543210" and "09876543210" both become "9876543210", and
        // "98765432101" keeps "9876543210". A result still over ten characters is trimmed again
        // when setText re-enters this watcher: "+9109876543210" first becomes "09876543210", then
        // "9876543210".
        if (text.length() > 10) {
            if (text.startsWith("+91")) {
                trimmed = text.substring(3);
            } else if (text.startsWith("0")) {
                trimmed = text.substring(1);
            } else {
                trimmed = text.substring(0, 10);
            }
        } else {
            // Ten or fewer characters need no change; null here skips setText, so the watcher is
            // not run again.
            trimmed = null;
        }

        if (trimmed != null) {
            this.owner.phoneInput.setText(trimmed);
        }

    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }
}
