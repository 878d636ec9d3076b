/*
 * Lazily creates one shared Tracker under a class lock; track writes each event and its value to
 * the debug log as "event: value".
 */
package app.webcheckout;

import android.util.Log;

/**
 * Records web checkout events by name.
 */
public final class Tracker {

    public static Tracker instance;

    public static synchronized Tracker getInstance() {
        if (instance == null) {
            instance = new Tracker();
        }
        return instance;
    }

    public void track(String event, String value) {
        Log.d("Tracker", event + ": " + value);
    }
}
