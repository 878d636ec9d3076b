/*
 * Lets the keyboard's Done key on the VPA field act like the pay button, but only for a non-empty,
 * valid VPA.
 */
package checkout.ui;

import util.VpaChecks;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class UpiEditorActionListener implements TextView.OnEditorActionListener {

    public final UpiModeFragment host;

    public UpiEditorActionListener(UpiModeFragment fragment) {
        this.host = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        // Only Done is consumed and returns true; other actions return false and keep their
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            handled = true;
            String  vpa = host.vpaInput.getText().toString();
            if (!util.TextChecks.isNullOrEmpty(vpa) && VpaChecks.isValidVpa(vpa)) {
                // Calls the host's cardClickListener directly with the pay button as the view, so
                // the normal pay path runs.
                host.cardClickListener.onClick(host.payButton);
            } else {
                // An empty or invalid VPA shows the host's error instead of paying.
                host.showInvalidVpaError();
            }
        }
        return handled;
    }
}
