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
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Any edit hides the number error at once.
        this.fragment.numberLayout.setErrorEnabled(false);
    }

    public CardNumberWatcher(CardPaymentFragment cardPaymentFragment) {
        this.fragment = cardPaymentFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        CardType type;
        String editable2 = editable.toString();
        int selectionStart = this.fragment.numberInput.getSelectionStart();
        // Blank input skips formatting and keeps the text and cursor as they are.
        CardUtils.FormatResult formatted = TextChecks.isBlank(editable2) ? new CardUtils.FormatResult(editable2, false, editable2.length()) : null;
        if (formatted == null) {
            // groups the digits in blocks of four, at most sixteen digits
            String replaceAll = editable2.replaceAll("\\s", "");
            StringBuilder sb = new StringBuilder();
            int length = replaceAll.length();
            // For example, "4111111111111111" becomes "4111 1111 1111 1111". Digits past the
            // sixteenth are dropped.
            sb.append(replaceAll.substring(0, Math.min(4, length)));
            if (length > 4) {
                sb.append(" ");
                sb.append(replaceAll.substring(4, Math.min(8, length)));
            }
            if (length > 8) {
                sb.append(" ");
                sb.append(replaceAll.substring(8, Math.min(12, length)));
            }
            if (length > 12) {
                sb.append(" ");
                sb.append(replaceAll.substring(12, Math.min(16, length)));
            }
            String sb2 = sb.toString();
            // A cursor at the end stays at the end after spaces are added. Otherwise it keeps its
            // old index, within the new text.
            if (selectionStart == editable2.length()) {
                selectionStart = sb2.length();
            }
            // changed is false once the text is already grouped. That stops the setText below from
            // looping, because the re-entered pass yields the same string.
            formatted = new CardUtils.FormatResult(sb2, !sb2.equals(editable2), Math.min(selectionStart, sb2.length()));
        }
        String replaceAll2 = editable.toString().replaceAll("\\s", "");
        CardType[] types = CardUtils.cardTypes;
        int length2 = types.length;
        int i = 0;
        while (true) {
            if (i >= length2) {
                type = CardType.UNKNOWN;
                break;
            }
            type = types[i];
            // The first matching pattern in cardTypes order wins. No match gives UNKNOWN.
            if (type.pattern.matcher(replaceAll2).matches()) {
                break;
            } else {
                i++;
            }
        }
        Integer num = type.iconRes;
        // A type without an icon hides the badge.
        if (num == null) {
            this.fragment.cardType.setVisibility(View.GONE);
        } else {
            this.fragment.cardType.setImageResource(num.intValue());
            this.fragment.cardType.setVisibility(View.VISIBLE);
        }
        // setText re-enters this method, and that pass updates the button. Returning here avoids
        // doing it twice.
        if (formatted.changed) {
            this.fragment.numberInput.setText(formatted.text);
            this.fragment.numberInput.setSelection(formatted.selection);
            return;
        }
        CardPaymentFragment.updateButtonState(this.fragment);
    }
}
