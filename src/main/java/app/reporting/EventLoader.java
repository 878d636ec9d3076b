/*
 * A Runnable that reads the reporting database and passes the result to its callback on whatever
 * thread runs it. The mode is fixed by kind at construction. Kind 0 passes a Boolean telling
 * whether PAYMENT_EVENT has any rows. Every other kind passes a list of PaymentEvent objects, each
 * carrying the user events and exceptions stored under its id, ordered by timestamp.
 */
package app.reporting;

import android.database.Cursor;
import android.database.DatabaseUtils;

import java.util.ArrayList;

import contract.ResultCallback;
import exception.ExceptionEvent;
import store.PaymentEvent;
import store.UserEvent;

public final class EventLoader implements Runnable {
    public final ResultCallback callback;
    public final ReportingDeps deps;
    public final int kind;

    @Override
    public final void run() {
        ResultCallback callback = this.callback;
        ReportingDeps reportingDeps = this.deps;
        switch (this.kind) {
            case 0:
                // reports whether any payment event is stored
                callback.onResult(DatabaseUtils.queryNumEntries(reportingDeps.dbHelper.getReadableDatabase(), "PAYMENT_EVENT") > 0);
                return;
            default:
                // loads up to 20 of the oldest payment events with their user events and exceptions
                Cursor eventCursor = reportingDeps.dbHelper.getReadableDatabase().query("PAYMENT_EVENT", null, null, null, null, null, "timestamp ASC", " 20");
                ArrayList events = new ArrayList();
                while (eventCursor.moveToNext()) {
                    // This id is the key for both child queries below.
                    String id = eventCursor.getString(eventCursor.getColumnIndex("_id"));
                    PaymentEvent event = new PaymentEvent(id, eventCursor.getString(eventCursor.getColumnIndex("environment")), eventCursor.getString(eventCursor.getColumnIndex("sdk_version")), eventCursor.getString(eventCursor.getColumnIndex("source")), eventCursor.getString(eventCursor.getColumnIndex("request_id")), eventCursor.getString(eventCursor.getColumnIndex("release_version")), eventCursor.getString(eventCursor.getColumnIndex("contexts")), eventCursor.getLong(eventCursor.getColumnIndex("timestamp")), null);
                    // Each event costs two extra queries, so a full batch of 20 events runs 41
                    // queries in all.
                    Cursor userEventCursor = reportingDeps.dbHelper.getReadableDatabase().query("USER_EVENT", null, "_id = ?", new String[]{id}, null, null, "timestamp ASC");
                    ArrayList<UserEvent> userEvents = new ArrayList<>();
                    while (userEventCursor.moveToNext()) {
                        userEvents.add(new UserEvent(userEventCursor.getString(userEventCursor.getColumnIndex("_id")), userEventCursor.getString(userEventCursor.getColumnIndex("name")), userEventCursor.getString(userEventCursor.getColumnIndex("network_type")), userEventCursor.getString(userEventCursor.getColumnIndex("free_ram")), userEventCursor.getString(userEventCursor.getColumnIndex("extra_params")), userEventCursor.getLong(userEventCursor.getColumnIndex("timestamp"))));
                    }
                    // Each child cursor is closed before moving on to the next event, so at most
                    // three cursors are open at once.
                    userEventCursor.close();
                    event.userEvents = userEvents;
                    Cursor exceptionCursor = reportingDeps.dbHelper.getReadableDatabase().query("USER_EXCEPTION", null, "_id = ?", new String[]{event.id}, null, null, "timestamp ASC");
                    ArrayList<ExceptionEvent> exceptions = new ArrayList<>();
                    while (exceptionCursor.moveToNext()) {
                        exceptions.add(new ExceptionEvent(exceptionCursor.getString(exceptionCursor.getColumnIndex("_id")), exceptionCursor.getString(exceptionCursor.getColumnIndex("exception_values")), exceptionCursor.getString(exceptionCursor.getColumnIndex("exception_level")), exceptionCursor.getString(exceptionCursor.getColumnIndex("exception_culprit")), exceptionCursor.getLong(exceptionCursor.getColumnIndex("timestamp"))));
                    }
                    exceptionCursor.close();
                    event.exceptions = exceptions;
                    events.add(event);
                }
                eventCursor.close();
                // An empty PAYMENT_EVENT table gives an empty list, not null.
                callback.onResult(events);
                return;
        }
    }

    public EventLoader(ReportingDeps reportingDeps, ResultCallback resultCallback, int kind) {
        this.kind = kind;
        this.deps = reportingDeps;
        this.callback = resultCallback;
    }
}
