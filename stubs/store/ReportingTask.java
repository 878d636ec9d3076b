package store;

import android.content.ContentValues;

import app.reporting.ReportingDeps;
import exception.ExceptionEvent;

/**
 * Stands in for a Runnable of the Cashfree PG SDK that its build merged into several jobs chosen
 * by kind (the SDK is not served here). Kind 1: store an ExceptionEvent (second argument) in
 * USER_EXCEPTION through the ReportingDeps (first argument).
 */
public final class ReportingTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public ReportingTask(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                ExceptionEvent event = (ExceptionEvent) this.second;
                ContentValues values = new ContentValues();
                values.put("_id", event.id);
                values.put("exception_values", event.exceptionValues);
                values.put("exception_level", event.level);
                values.put("exception_culprit", event.culprit);
                values.put("timestamp", event.timestamp);
                ((ReportingDeps) this.first).dbHelper.getWritableDatabase().insert("USER_EXCEPTION", null, values);
                return;
            default:
                return;
        }
    }
}
