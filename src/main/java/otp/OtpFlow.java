package otp;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import config.ConfigHolder;

/**
 * State of the OTP assist on the web checkout: the page actions by name, the OTP found and whether
 * it was handled, and the assist panel.
 */
public final class OtpFlow {

    /** Only a message that names an OTP or one-time password gives one: its first 4-8 digit number. */
    public static final Pattern OTP_PATTERN = Pattern.compile("(?is)^(?=.*\\b(?:otp|one[-\\s]?time\\s+password)\\b).*?\\b(\\d{4,8})\\b");

    public Activity activity;
    public OtpAssistFragment fragment;
    public GaEventManager gaEventManager;
    public final Map<String, Runnable> actions = new HashMap<>();

    public boolean otpDetected;
    public boolean otpHandled;
    public boolean readingSms;
    public String otpText;
    public String otpDetectedMessage;

    /**
     * Runs the page action registered under name; an unknown name does nothing.
     */
    public final void triggerAction(String name) {
        final Runnable action = actions.get(name);
        if (action != null) {
            action.run();
        }
    }

    /**
     * Looks for an OTP in the newest inbox SMS and shows it when found.
     */
    public final void readExistingMessages(Activity activity) {
        readingSms = true;
        try (Cursor cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"), new String[] { "body" }, null, null, "date DESC")) {
            if (cursor != null && cursor.moveToFirst()) {
                final Matcher matcher = OTP_PATTERN.matcher(cursor.getString(0));
                if (matcher.find()) {
                    otpText = matcher.group(1);
                    activity.runOnUiThread(new OtpDetectedTask(this));
                }
            }
        } catch (Exception e) {
            ConfigHolder.log("EXCEPTION", e);
        }
        readingSms = false;
    }

    /**
     * No OTP came in time: the helper is hidden.
     */
    public final void onOtpNotDetected() {
        new OtpHelperResetTask(this).run();
    }
}
