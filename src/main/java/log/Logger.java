/*
 * Single lazily created logger that forwards to android.util.Log only while level is below each
 * method's threshold.
 */
package log;

import android.util.Log;

public final class Logger {
    public static Logger instance;

    /**
     * At the default of 4 debug is suppressed and error still logs; a suppressed call returns 0.
     */
    public int level = 4;

    public static synchronized Logger getInstance() {
        if (instance == null) {
            instance = new Logger();
        }

        return instance;
    }


    public final int debug(String tag, String msg) {
        return level < 4 ? Log.d(tag, msg) : 0;
    }


    public final int error(String tag, String msg) {
        return level < 7 ? Log.e(tag, msg) : 0;
    }
}
