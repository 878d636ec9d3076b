/*
 * Runs when a result arrives for one stored payment event. On Boolean true it deletes every row
 * matching that event's id from PAYMENT_EVENT, USER_EVENT and USER_EXCEPTION, then closes the
 * database. On false, nothing is touched.
 */
package app.reporting;

import android.database.sqlite.SQLiteDatabase;

import java.util.Objects;

import contract.ResultCallback;
import store.PaymentEvent;

public final class DeleteCallback implements ResultCallback {
    public final PaymentEvent event;
    public final ReportingManager manager;

    @Override
    public final void onResult(Object result) {
        ReportingManager reportingManager = this.manager;
        PaymentEvent event = this.event;
        Objects.requireNonNull(reportingManager);
        // result must be a non-null Boolean, or the cast or unboxing throws.
        if (((Boolean) result).booleanValue()) {
            // removes the event together with its user events and exceptions
            SQLiteDatabase writableDatabase = ((ReportingDeps) reportingManager.reportingStore.deps).dbHelper.getWritableDatabase();
            // All three tables are keyed by the payment event's id, the same key EventLoader uses
            // to gather a payment's children.
            String[] idArgs = {event.id};
            writableDatabase.delete("PAYMENT_EVENT", "_id = ?", idArgs);
            writableDatabase.delete("USER_EVENT", "_id = ?", idArgs);
            writableDatabase.delete("USER_EXCEPTION", "_id = ?", idArgs);
            // The connection is closed only on the delete path.
            writableDatabase.close();
        }
    }

    public DeleteCallback(ReportingManager reportingManager, PaymentEvent paymentEvent) {
        this.manager = reportingManager;
        this.event = paymentEvent;
    }
}
