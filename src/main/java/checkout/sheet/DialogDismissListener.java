/*
 * Stops background work when a pending-payment or QR dialog closes: on dismiss it cancels the
 * owner's status-poll timer and its countdown, each only if it exists. The kind value picks which
 * dialog type the owner is cast to, so it must match the owner passed in.
 */
package checkout.sheet;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatDialog;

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
        switch (kind) {
            case 0: {
                PendingPaymentDialog pendingDialog = (PendingPaymentDialog) owner;

                // Both fields are assigned only in the owner's onCreate, so they are null if the
                // dialog is dismissed before it was created.
                if (pendingDialog.statusTask != null) {
                    pendingDialog.statusTask.cancel();
                }

                if (pendingDialog.countdown != null) {
                    pendingDialog.countdown.cancel();
                }

                break;
            }

            default: {
                QrDialog qrDialog = (QrDialog) owner;

                if (qrDialog.statusTask != null) {
                    qrDialog.statusTask.cancel();
                }

                if (qrDialog.countdown != null) {
                    qrDialog.countdown.cancel();
                }

                break;
            }
        }
    }
}
