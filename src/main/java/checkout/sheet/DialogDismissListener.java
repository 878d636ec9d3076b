package checkout.sheet;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Stops the status polling and the countdown on dismiss so neither keeps firing into a closed
 * dialog.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    // 0: owner is a PendingPaymentDialog, otherwise a QrDialog
    public final int kind;

    public final AppCompatDialog owner;

    public DialogDismissListener(AppCompatDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // kind must match the owner's class, or the cast throws ClassCastException.
        switch (kind) {
            case 0: {
                PendingPaymentDialog dlg = (PendingPaymentDialog) owner;

                // Both fields are set only in onCreate, so they are still null if the dialog is
                // dismissed before it was created.
                if (dlg.statusTask != null) {
                    dlg.statusTask.cancel();
                }

                if (dlg.countdown != null) {
                    dlg.countdown.cancel();
                }

                break;
            }

            default: {
                QrDialog dlg = (QrDialog) owner;

                if (dlg.statusTask != null) {
                    dlg.statusTask.cancel();
                }

                if (dlg.countdown != null) {
                    dlg.countdown.cancel();
                }

                break;
            }
        }
    }
}
