/*
 * Pairs the receipt activity with the TextView that shows the running refund total.
 * RefundAmountCallback reads both through this object.
 */
package app.bus;

import android.widget.TextView;

import app.ticketing.ui.CancelTicketAdapter;

import com.selvivia.activity.ReceiptActivity;

public final class RefundContext implements CancelTicketAdapter.CancelTicketCallback {

    public final ReceiptActivity activity;
    public final TextView view;

    public RefundContext(ReceiptActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }
}
