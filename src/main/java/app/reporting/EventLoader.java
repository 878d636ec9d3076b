package app.reporting;

import android.database.Cursor;
import android.database.DatabaseUtils;

import java.util.ArrayList;

import contract.ResultCallback;
import exception.ExceptionEvent;
import store.PaymentEvent;
import store.UserEvent;

/**
 * Runs one of two reads of the reporting store, picked by kind. Kind 0 reports whether any payment
 * event exists; any other kind loads a batch of events. The result goes to callback on whatever
 * thread runs this.
 */
public final class EventLoader implements Runnable {
    public final ResultCallback callback;
    public final ReportingDeps deps;
    public final int kind;

    @Override
    public final void run() {
        int i = this.kind;
        ResultCallback callback = this.callback;
        ReportingDeps reportingDeps = this.deps;
        switch (i) {
            case 0:
                // reports whether any payment event is stored
                callback.onResult(DatabaseUtils.queryNumEntries(reportingDeps.dbHelper.getReadableDatabase(), "PAYMENT_EVENT") > 0);
                return;
            default:
                // loads up to 20 of the oldest payment events with their user events and exceptions
                Cursor query = reportingDeps.dbHelper.getReadableDatabase().query("PAYMENT_EVENT", null, null, null, null, null, "timestamp ASC", " 20");
                ArrayList arrayList = new ArrayList();
                while (query.moveToNext()) {
                    String id = query.getString(query.getColumnIndex("_id"));
                    PaymentEvent event = new PaymentEvent(id, query.getString(query.getColumnIndex("environment")), query.getString(query.getColumnIndex("sdk_version")), query.getString(query.getColumnIndex("source")), query.getString(query.getColumnIndex("request_id")), query.getString(query.getColumnIndex("release_version")), query.getString(query.getColumnIndex("contexts")), query.getLong(query.getColumnIndex("timestamp")), null);
                    // User events and exceptions share their parent's _id, so each child query
                    // filters on the payment event's id and also returns rows oldest first.
                    Cursor query2 = reportingDeps.dbHelper.getReadableDatabase().query("USER_EVENT", null, "_id = ?", new String[]{id}, null, null, "timestamp ASC");
                    ArrayList<UserEvent> arrayList2 = new ArrayList<>();
                    while (query2.moveToNext()) {
                        arrayList2.add(new UserEvent(query2.getString(query2.getColumnIndex("_id")), query2.getString(query2.getColumnIndex("name")), query2.getString(query2.getColumnIndex("network_type")), query2.getString(query2.getColumnIndex("free_ram")), query2.getString(query2.getColumnIndex("extra_params")), query2.getLong(query2.getColumnIndex("timestamp"))));
                    }
                    query2.close();
                    // Attached after the event is built. An event with no child rows gets an empty
                    // list, never null.
                    event.userEvents = arrayList2;
                    Cursor query3 = reportingDeps.dbHelper.getReadableDatabase().query("USER_EXCEPTION", null, "_id = ?", new String[]{event.id}, null, null, "timestamp ASC");
                    ArrayList<ExceptionEvent> arrayList3 = new ArrayList<>();
                    while (query3.moveToNext()) {
                        arrayList3.add(new ExceptionEvent(query3.getString(query3.getColumnIndex("_id")), query3.getString(query3.getColumnIndex("exception_values")), query3.getString(query3.getColumnIndex("exception_level")), query3.getString(query3.getColumnIndex("exception_culprit")), query3.getLong(query3.getColumnIndex("timestamp"))));
                    }
                    query3.close();
                    event.exceptions = arrayList3;
                    arrayList.add(event);
                }
                query.close();
                // The list holds at most 20 PaymentEvent objects and is empty when the table has
                // no rows.
                callback.onResult(arrayList);
                return;
        }
    }

    public EventLoader(ReportingDeps reportingDeps, ResultCallback resultCallback, int i) {
        this.kind = i;
        this.deps = reportingDeps;
        this.callback = resultCallback;
    }
}
