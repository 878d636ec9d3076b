/*
 * Turns focus gains on three card fields into calls to CardPaymentFragment.validate. Kind 0
 * (number field) validates up to 2, kind 1 (expiry) up to 3, and every other kind (CVV) up to 4,
 * so each call flags the fields that come before the focused one. Losing focus does nothing.
 */
package checkout.ui;

import android.view.View;

import java.util.Objects;

public final class CardFocusListener implements View.OnFocusChangeListener {
    public final CardPaymentFragment fragment;
    public final int kind;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        CardPaymentFragment cardPaymentFragment = this.fragment;
        switch (this.kind) {
            case 0:
                Objects.requireNonNull(cardPaymentFragment);
                if (hasFocus) {
                    // Focusing the number field checks only the holder name.
                    cardPaymentFragment.validate(2);
                    return;
                }
                return;
            case 1:
                Objects.requireNonNull(cardPaymentFragment);
                if (hasFocus) {
                    cardPaymentFragment.validate(3);
                    return;
                }
                return;
            default:
                Objects.requireNonNull(cardPaymentFragment);
                if (hasFocus) {
                    cardPaymentFragment.validate(4);
                    return;
                }
                return;
        }
    }

    public CardFocusListener(CardPaymentFragment cardPaymentFragment, int kind) {
        this.kind = kind;
        this.fragment = cardPaymentFragment;
    }
}
