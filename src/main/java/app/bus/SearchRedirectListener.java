/*
 * Dialog button handler that sends the user back to SearchBusActivity, started in a new task that
 * replaces the current one, and then cancels the dialog.
 */
package app.bus;

import android.content.DialogInterface;
import android.content.Intent;

import com.selvivia.activity.PaymentDoConfirm;
import com.selvivia.activity.SearchBusActivity;

public final class SearchRedirectListener implements DialogInterface.OnClickListener {

    public final PaymentDoConfirm activity;

    public SearchRedirectListener(PaymentDoConfirm paymentDoConfirm) {
        this.activity = paymentDoConfirm;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(this.activity, SearchBusActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(intent);
        dialogInterface.cancel();
    }
}
