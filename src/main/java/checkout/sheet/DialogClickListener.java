/*
 * Handles the two exit-dialog buttons: action 0 only closes the dialog, and any other action first
 * calls handleCancel on the dialog's handler, cast to CheckoutCallback, then closes it.
 */
package checkout.sheet;

import android.view.View;

import app.checkout.CheckoutCallback;

public final class DialogClickListener implements View.OnClickListener {

    public final int action;
    public final ExitDialog dialog;

    public DialogClickListener(ExitDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                dialog.dismiss();
                break;
            default:
                ((CheckoutCallback)dialog.handler).handleCancel();
                dialog.dismiss();
                break;
        }
    }
}
