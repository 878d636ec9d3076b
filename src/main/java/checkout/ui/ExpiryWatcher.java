/*
 * Inserts the slash in the expiry field as the month is typed, then rechecks the pay button.
 * beforeTextChanged saves the old text in the shared one-slot array, and afterTextChanged compares
 * lengths to tell typing from deleting. Edits hide the field's error as they happen.
 */
package checkout.ui;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

public final class ExpiryWatcher implements TextWatcher {
    public final CardPaymentFragment fragment;
    public final String[] previousText;

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        this.previousText[0] = charSequence.toString();
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        this.fragment.dateLayout.setErrorEnabled(false);
    }

    public ExpiryWatcher(CardPaymentFragment cardPaymentFragment, String[] previousText) {
        this.fragment = cardPaymentFragment;
        this.previousText = previousText;
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public final void afterTextChanged(Editable editable) {
        // appends the slash once the month has been typed
        if (this.previousText[0].length() < editable.length() && editable.length() == 2) {
            // setText re-enters this watcher. The second pass sees 3 characters and falls through
            // to updateButtonState.
            this.fragment.dateInput.setText(editable + "/");
            this.fragment.dateInput.setSelection(3);
            return;
        }
        CardPaymentFragment.updateButtonState(this.fragment);
    }
}
