/*
 * Reacts to focus changes on two screens, chosen by kind: kind 0 fully expands the net-banking
 * bottom sheet when its view gains focus, and any other kind manages the VPA input of the UPI
 * fragment. target is cast to the type its kind expects.
 */
package checkout.sheet;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import checkout.ui.UpiModeFragment;

import util.TextChecks;

import java.util.Objects;

public final class FocusChangeHandler implements View.OnFocusChangeListener {

    public final int kind;

    public final Object target;

    public FocusChangeHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (kind == 0) {
            NetBankingSheet sheet = (NetBankingSheet) target;
            Objects.requireNonNull(sheet);
            if (hasFocus) {
                FrameLayout bottomSheet = sheet.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        } else {
            UpiModeFragment fragment = (UpiModeFragment) target;
            Objects.requireNonNull(fragment);
            // Losing focus hides the keyboard for this view's window and gaining it selects the
            // vpa mode; in both cases a blank VPA disables pay, while a filled one leaves the
            // button as it was.
            if (!hasFocus) {
                InputMethodManager manager = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            } else {
                fragment.selectMode("vpa");
            }
            if (TextChecks.isBlank(fragment.vpaInput.getText().toString())) {
                fragment.payButton.setEnabled(false);
            }
        }
    }
}
