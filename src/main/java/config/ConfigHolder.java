package config;

import android.util.Log;

/**
 * Process-wide values shared between screens. bookingCount is the number of seats picked on the
 * seat screen; SelectSeatActivity sets it to 0 on each visit and SeatAdapter counts it up and down.
 */
public final class ConfigHolder {

    public static int bookingCount = 0;

    /**
     * Debug log of the OTP assist; source is the object logging.
     */
    public static void log(String message, Object source) {
        Log.d("ConfigHolder", message);
    }

    public static void log(String message, Exception e) {
        Log.e("ConfigHolder", message, e);
    }
}
