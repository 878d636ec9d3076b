/*
 * Reacts to each edit of the card number field. It hides the field's error, regroups the digits
 * into space-separated blocks of four capped at sixteen digits, and shows the icon of the first
 * card type whose pattern matches. It then either rewrites the text, which re-enters this watcher,
 * or, when the text is already grouped, recomputes the pay button state.
 */
package checkout.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cardutil.CardType;
import cardutil.CardUtils;
import util.TextChecks;

public final class CardNumberWatcher implements TextWatcher {
    public final CardPaymentFragment fragment;

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        this.fragment.numberLayout.setErrorEnabled(false);
    }

    public CardNumberWatcher(CardPaymentFragment cardPaymentFragment) {
        this.fragment = cardPaymentFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        CardType type;
        String text = editable.toString();
        int selectionStart = this.fragment.numberInput.getSelectionStart();
        // Blank text passes through unchanged with changed false, so it is never rewritten.
        CardUtils.FormatResult formatted = TextChecks.isBlank(text) ? new CardUtils.FormatResult(text, false, text.length()) : null;
        if (formatted == null) {
            // groups the digits in blocks of four, at most sixteen digits
            String digits = text.replaceAll("\\s", "");
            StringBuilder sb = new StringBuilder();
            int length = digits.length();
            sb.append(digits.substring(0, Math.min(4, length)));
            if (length > 4) {
                sb.append(" ");
                sb.append(digits.substring(4, Math.min(8, length)));
            }
            if (length > 8) {
                sb.append(" ");
                sb.append(digits.substring(8, Math.min(12, length)));
            }
            if (length > 12) {
                sb.append(" ");
                sb.append(digits.substring(12, Math.min(16, length)));
            }
            String grouped = sb.toString();
            // A cursor at the end stays at the end after spaces are added. Otherwise it keeps its
            // old index, within the new text.
            if (selectionStart == text.length()) {
                // Typing a fifth digit at the end of "4111" gives text "41111" with the cursor at
                // 5. The result is "4111 1", so the cursor moves to 6.
                selectionStart = grouped.length();
            }
            // The min keeps the cursor inside the new text when characters were dropped.
            formatted = new CardUtils.FormatResult(grouped, !grouped.equals(text), Math.min(selectionStart, grouped.length()));
        }
        // The type match uses the raw edit with spaces removed, not the grouped text, so it still
        // sees any digits beyond sixteen.
        String number = editable.toString().replaceAll("\\s", "");
        CardType[] types = CardUtils.cardTypes;
        int typeCount = types.length;
        int i = 0;
        while (true) {
            if (i >= typeCount) {
                // If no pattern matches, the type falls back to UNKNOWN.
                type = CardType.UNKNOWN;
                break;
            }
            type = types[i];
            if (type.pattern.matcher(number).matches()) {
                break;
            } else {
                i++;
            }
        }
        Integer iconRes = type.iconRes;
        if (iconRes == null) {
            this.fragment.cardType.setVisibility(View.GONE);
        } else {
            this.fragment.cardType.setImageResource(iconRes.intValue());
            this.fragment.cardType.setVisibility(View.VISIBLE);
        }
        if (formatted.changed) {
            // setText re-runs this watcher. The second pass finds the text already grouped, so
            // changed is false and the button update happens then.
            this.fragment.numberInput.setText(formatted.text);
            // The selection is applied after setText, since setText moves the cursor.
            this.fragment.numberInput.setSelection(formatted.selection);
            return;
        }
        CardPaymentFragment.updateButtonState(this.fragment);
    }
}
