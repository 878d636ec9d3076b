package app.payment.log;

import android.util.Log;

/**
 * Log line helpers; the counterpart of PaymentUtils.appendLogAndReset for the last part of a line.
 */
public final class LogHelper {

    /**
     * Appends value to the line begun in sb and logs the whole line under tag.
     */
    public static void appendAndLog(StringBuilder sb, String value, String tag) {
        sb.append(value);
        Log.d(tag, sb.toString());
    }
}
