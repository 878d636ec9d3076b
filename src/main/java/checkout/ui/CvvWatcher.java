/*
 * Watches the CVV field. Any change hides the field's error as it happens, and after each edit the
 * pay button state is recomputed from all fields by CardPaymentFragment.updateButtonState.
 */
package checkout.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class CvvWatcher implements TextWatcher {
    public final CardPaymentFragment fragment;

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        this.fragment.cvvLayout.setErrorEnabled(false);
    }

    public CvvWatcher(CardPaymentFragment cardPaymentFragment) {
        this.fragment = cardPaymentFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        CardPaymentFragment.updateButtonState(this.fragment);
    }
}
