/*
 * Converts between small integer codes and names for several unrelated domains, and adds a few
 * view and logging helpers. For visibility, visibilityToState and stateFromView turn a View's
 * visibility (and zero alpha) into a state code from 2 to 4, applyState turns a code from 1 to 4
 * back into a setVisibility call or a removal from the parent, and visibilityName labels the same
 * codes. The icon URL builders chain a name-to-code lookup with a code-to-asset-name lookup, and
 * fall back to the raw name when either lookup throws. paymentEventName and paymentEventCode map
 * payment events both ways using one numbering from 1 to 56. The class keeps no state, so its
 * methods need no call order.
 */
package app.payment.util;

import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import enumutil.EnumOrdinals;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.internal.MainDispatcherFactory;

/**
 * Static-only holder with no fields; every method computes its result from its arguments alone,
 * apart from the logging done by appendAndLog and applyState.
 */
public final class PaymentUtils {
    // States: 1 = REMOVED, 2 = VISIBLE, 3 = GONE, 4 = INVISIBLE
    public static int visibilityToState(int visibility) {
        // Only the three View visibility constants are accepted, and state 1 is never produced
        // here. Any other value throws IllegalArgumentException with a message built by
        // concatWithInt; for example, 5 gives "Unknown visibility 5".
        if (visibility == View.VISIBLE) {
            return 2;
        }
        if (visibility == View.INVISIBLE) {
            return 4;
        }
        if (visibility == View.GONE) {
            return 3;
        }
        throw new IllegalArgumentException(concatWithInt("Unknown visibility ", visibility));
    }
    /**
     * Reads the state of a view that is still attached, so the result is 2, 3 or 4 and never 1,
     * because removal cannot be read off a view.
     */
    public static int stateFromView(View view) {
        // A fully transparent but visible view counts as invisible
        if (view.getAlpha() == 0.0F && view.getVisibility() == View.VISIBLE) {
            // For example, alpha 0 with VISIBLE yields 4 even though getVisibility reports
            // VISIBLE, while alpha 0 with GONE falls through and yields 3.
            return 4;
        }
        return visibilityToState(view.getVisibility());
    }
    /**
     * Applies a state code to a view: 1 detaches it from its parent, 2, 3 and 4 set VISIBLE, GONE
     * and INVISIBLE, and any other nonzero code does nothing.
     */
    public static void applyState(int state, View view) {
        // A zero code is rejected by throw null, which raises NullPointerException before any view
        // is touched.
        if (state == 0) {
            throw null;
        }
        // Shifting to a zero-based index makes the nested checks read 0 = remove, 1 = visible, 2 =
        // gone, 3 = invisible; for example, state 3 gives index 2 and lands in the GONE branch.
        int stateIndex = state - 1;
        if (stateIndex != 0) {
            int visibility;
            if (stateIndex != 1) {
                if (stateIndex != 2) {
                    if (stateIndex != 3) {
                        // Codes above 4, or negative ones, reach this return, so the view is left
                        // unchanged and nothing is logged.
                        return;
                    }
                    // These messages appear only when FragmentManager verbose logging is on.
                    if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
                    }
                    visibility = View.INVISIBLE;
                } else {
                    if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
                    }
                    visibility = View.GONE;
                }
            } else {
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
                }
                visibility = View.VISIBLE;
            }
            // Each branch only picks the value and logs, so that the single setVisibility call
            // here covers all three visibility cases.
            view.setVisibility(visibility);
        } else {
            // getParent returns a ViewParent, so this cast throws ClassCastException if the parent
            // is not a ViewGroup. A null parent means the view is already detached, and the
            // removal is then skipped.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager",
                            "SpecialEffectsController: Removing view " + view + " from container " + parent);
                }
                parent.removeView(view);
            }
        }
    }
    /**
     * Codes 1 to 10 give token names. Any other code returns the four-letter string "null", not a
     * null reference, so a caller can print the result but cannot test it against null.
     */
    public static java.lang.String jsonTokenName(int token) {
        switch (token) {
            case 1:
                return "BEGIN_ARRAY";
            case 2:
                return "END_ARRAY";
            case 3:
                return "BEGIN_OBJECT";
            case 4:
                return "END_OBJECT";
            case 5:
                return "NAME";
            case 6:
                return "STRING";
            case 7:
                return "NUMBER";
            case 8:
                return "BOOLEAN";
            case 9:
                return "NULL";
            case 10:
                return "END_DOCUMENT";
        }
        return "null";
    }
    /**
     * Uses the same table as jsonTokenName code for code, so the two methods return identical
     * results for every input.
     */
    public static java.lang.String jsonTokenTypeName(int token) {
        switch (token) {
            case 1:
                return "BEGIN_ARRAY";
            case 2:
                return "END_ARRAY";
            case 3:
                return "BEGIN_OBJECT";
            case 4:
                return "END_OBJECT";
            case 5:
                return "NAME";
            case 6:
                return "STRING";
            case 7:
                return "NUMBER";
            case 8:
                return "BOOLEAN";
            case 9:
                return "NULL";
            case 10:
                return "END_DOCUMENT";
        }
        return "null";
    }
    /**
     * Codes 1 to 8 give constraint names; anything else returns the string "null".
     */
    public static java.lang.String constraintTypeName(int constraintType) {
        switch (constraintType) {
            case 1:
                return "UNKNOWN";
            case 2:
                return "HORIZONTAL_DIMENSION";
            case 3:
                return "VERTICAL_DIMENSION";
            case 4:
                return "LEFT";
            case 5:
                return "RIGHT";
            case 6:
                return "TOP";
            case 7:
                return "BOTTOM";
            case 8:
                return "BASELINE";
        }
        return "null";
    }
    /**
     * String.valueOf turns a null text into "null", so null counts as length 4; for example,
     * ("abc", 2) gives 5 and (null, 2) gives 6.
     */
    public static int lengthWithOffset(java.lang.String text, int offset) {
        return String.valueOf(text).length() + offset;
    }
    /**
     * Starts a builder holding tag followed by callback; appendAndLog can later extend such a
     * builder and log it.
     */
    public static java.lang.StringBuilder newStringBuilder(java.lang.String tag, java.lang.String callback) {
        return new StringBuilder().append(tag).append(callback);
    }
    /**
     * The tag is the last parameter here but the first in newStringBuilder, so arguments must not
     * be passed in the same order.
     */
    public static void appendAndLog(java.lang.StringBuilder builder, java.lang.String callback, String tag) {
        // This mutates the caller's builder, then logs its whole content at debug level under tag.
        builder.append(callback);
        android.util.Log.d(tag, builder.toString());
    }
    /**
     * Under string concatenation a null operand becomes "null" rather than throwing.
     */
    public static java.lang.String concatStrings(java.lang.String first, java.lang.String second) {
        return first + second;
    }
    /**
     * Round-trips the name through bankCodeFromName and bankNameFromCode so that aliased names
     * share one asset; for example, "bobr" becomes 3 and then "bob", and "pnbc" becomes 39 and
     * then "pnb".
     */
    public static java.lang.String netbankingIconUrl(String bankName) {
        try {
            int bankType = bankCodeFromName(bankName);
            String bankAsset = bankNameFromCode(bankType);
            return "https://payments.cashfree.com/order/icons/netbanking/" + bankAsset + ".png";
        } catch (Exception e) {
            // An unknown name makes bankCodeFromName throw IllegalArgumentException, and a null
            // name throws NullPointerException. Both land here and the raw name is used, so "xyz"
            // gives an asset named xyz and null gives one named null.
            return "https://payments.cashfree.com/order/icons/netbanking/" + bankName + ".png";
        }
    }
    /**
     * The folder and extension are chosen by switching on EnumOrdinals.ordinal of the provider
     * code. Ordinals 0 and 1 give the paylater folder with .jpg, 2 and 3 the netbanking folder
     * with .png, 4 the icons root with .png, and any other value the paylater folder with .png.
     */
    public static java.lang.String payLaterIconUrl(String payLaterName) {
        try {
            // Provider codes run from 1 to 5; for example, "flexipay" gives 3, which
            // payLaterNameFromCode turns into the asset name "hdfc".
            int payLaterType = payLaterProviderCode(payLaterName);
            switch (EnumOrdinals.ordinal(payLaterType)) {
                case 0:
                case 1: {
                    return "https://payments.cashfree.com/order/icons/paylater/" + payLaterNameFromCode(payLaterType) + ".jpg";
                }
                case 2:
                case 3: {
                    return "https://payments.cashfree.com/order/icons/netbanking/" + payLaterNameFromCode(payLaterType) + ".png";
                }
                case 4: {
                    return "https://payments.cashfree.com/order/icons/" + payLaterNameFromCode(payLaterType) + ".png";
                }
            }
            return "https://payments.cashfree.com/order/icons/paylater/" + payLaterNameFromCode(payLaterType) + ".png";
        } catch (Exception e) {
            // When a lookup fails this falls back to the wallets folder with the raw name, unlike
            // netbankingIconUrl, whose fallback keeps the netbanking folder.
            return "https://payments.cashfree.com/order/icons/wallets/" + payLaterName + ".png";
        }
    }
    /**
     * Maps short payment-mode names to codes 1 to 8. Matching is exact and case-sensitive, so "CC"
     * throws IllegalArgumentException, and null is stopped by requireNonNull with the message
     * "Name is null".
     */
    public static int paymentModeCode(String paymentMode) {
        Objects.requireNonNull(paymentMode, "Name is null");
        switch (paymentMode) {
            case "cc":
                return 1;
            case "dc":
                return 2;
            case "ccc":
                return 3;
            case "ppc":
                return 4;
            case "nb":
                return 5;
            case "upi":
                return 6;
            case "paypal":
                return 7;
            case "paylater":
                return 8;
        }
        // The exception message ends with the rejected name, so the bad input shows up in the
        // stack trace.
        throw new IllegalArgumentException("No enum constant com.cashfree.pg.ui.hidden.utils.OrderDetailsPaymentModes.".concat(paymentMode));
    }
    /**
     * Returns codes 1 to 5, the range that payLaterNameFromCode accepts and that payLaterIconUrl
     * switches on; other names throw IllegalArgumentException.
     */
    public static int payLaterProviderCode(String paymentMode) {
        Objects.requireNonNull(paymentMode, "Name is null");
        switch (paymentMode) {
            case "lazypay":
                return 1;
            case "olapostpaid":
                return 2;
            case "flexipay":
                return 3;
            case "kotak":
                return 4;
            case "zestmoney":
                return 5;
        }
        throw new IllegalArgumentException("No enum constant com.cashfree.pg.ui.hidden.utils.PayLaterImageUrl.".concat(paymentMode));
    }
    /**
     * Codes 1 to 55 follow switch order and must stay aligned with bankNameFromCode. Every code
     * produced here has an asset name there, which is why netbankingIconUrl falls back only for
     * unknown names.
     */
    public static int bankCodeFromName(String bankName) {
        Objects.requireNonNull(bankName, "Name is null");
        switch (bankName) {
            case "kotak":
                return 1;
            case "axis":
                return 2;
            case "bobr":
                return 3;
            case "boi":
                return 4;
            case "bom":
                return 5;
            case "canara":
                return 6;
            case "csb":
                return 7;
            case "cbi":
                return 8;
            case "cub":
                return 9;
            case "deutsche":
                return 10;
            case "dbs":
                return 11;
            case "dcbp":
                return 12;
            case "dhanlakshmi":
                return 13;
            case "federal":
                return 14;
            case "hdfc":
                return 15;
            case "icici":
                return 16;
            case "idbi":
                return 17;
            case "idfc":
                return 18;
            case "indian":
                return 19;
            case "iob":
                return 20;
            case "indusind":
                return 21;
            case "jkb":
                return 22;
            case "karnatka":
                return 23;
            case "karur":
                return 24;
            case "lvbr":
                return 25;
            case "pnsb":
                return 26;
            case "pnbr":
                return 27;
            case "rbl":
                return 28;
            case "saraswat":
                return 29;
            case "sib":
                return 30;
            case "scb":
                return 31;
            case "sbi":
                return 32;
            case "tammerc":
                return 33;
            case "uco":
                return 34;
            case "union":
                return 35;
            case "yes":
                return 36;
            case "bobc":
                return 37;
            case "dcbc":
                return 38;
            case "pnbc":
                return 39;
            case "axisc":
                return 40;
            case "dhanc":
                return 41;
            case "icicic":
                return 42;
            case "rblc":
                return 43;
            case "svbc":
                return 44;
            case "equitas":
                return 45;
            case "svcb":
                return 46;
            case "tamcop":
                return 47;
            case "sbic":
                return 48;
            case "iobc":
                return 49;
            case "shivalik":
                return 50;
            case "bdnr":
                return 51;
            case "utk":
                return 52;
            case "sur":
                return 53;
            case "gsb":
                return 54;
            case "hsb":
                return 55;
        }
        throw new IllegalArgumentException("No enum constant com.cashfree.pg.ui.hidden.utils.BankImageUrl.".concat(bankName));
    }
    // Maps a bank code to the name of its icon asset
    public static java.lang.String bankNameFromCode(int type) {
        // Several codes share an asset: 16 and 42 both give "icici", 27 and 39 "pnb", 32 and 48
        // "sbi", 20 and 49 "iob", and 28 and 43 "rbl". The mapping therefore cannot be inverted
        // back to a unique bank name.
        switch (type) {
            case 1:
                return "kotak";
            case 2:
                return "axis";
            case 3:
                return "bob";
            case 4:
                return "boi";
            case 5:
                return "bom";
            case 6:
                return "canara";
            case 7:
                return "csb";
            case 8:
                return "cbi";
            case 9:
                return "cub";
            case 10:
                return "deutsche";
            case 11:
                return "dbs";
            case 12:
                return "dcbp";
            case 13:
                return "dhanlakshmi";
            case 14:
                return "federal";
            case 15:
                return "hdfc";
            case 16:
                return "icici";
            case 17:
                return "idbi";
            case 18:
                return "idfc";
            case 19:
                return "indian";
            case 20:
                return "iob";
            case 21:
                return "indusind";
            case 22:
                return "jkb";
            case 23:
                return "karnatka";
            case 24:
                return "karur";
            case 25:
                return "lvbr";
            case 26:
                return "pnsb";
            case 27:
                return "pnb";
            case 28:
                return "rbl";
            case 29:
                return "saraswat";
            case 30:
                return "sib";
            case 31:
                return "scb";
            case 32:
                return "sbi";
            case 33:
                return "tammerc";
            case 34:
                return "uco";
            case 35:
                return "union";
            case 36:
                return "yes";
            case 37:
                return "bobcc";
            case 38:
                return "dcbc";
            case 39:
                return "pnb";
            case 40:
                return "axisc";
            case 41:
                return "dhanc";
            case 42:
                return "icici";
            case 43:
                return "rbl";
            case 44:
                return "svbc";
            case 45:
                return "equitas";
            case 46:
                return "svcb";
            case 47:
                return "tamcop";
            case 48:
                return "sbi";
            case 49:
                return "iob";
            case 50:
                return "shivalik";
            case 51:
                return "bdnr";
            case 52:
                return "utk";
            case 53:
                return "sur";
            case 54:
                return "gsb";
            case 55:
                return "hsb";
        }
        // Codes outside 1 to 55 throw NullPointerException through throw null, which the Exception
        // handler in netbankingIconUrl catches.
        throw null;
    }
    /**
     * Asset names for provider codes 1 to 5; code 3 maps to "hdfc" rather than back to the name
     * "flexipay" that produced it.
     */
    public static java.lang.String payLaterNameFromCode(int type) {
        switch (type) {
            case 1:
                return "lazypay";
            case 2:
                return "olapostpaid";
            case 3:
                return "hdfc";
            case 4:
                return "kotak";
            case 5:
                return "zestmoney";
        }
        // Codes outside 1 to 5 raise NullPointerException here, which payLaterIconUrl catches and
        // turns into its wallets fallback.
        throw null;
    }
    /**
     * visibilityToState uses this to build its error text; for example, ("Unknown visibility ", 7)
     * gives "Unknown visibility 7".
     */
    public static java.lang.String concatWithInt(String text, int value) {
        return text + value;
    }
    /**
     * Codes 1 to 5 give mask mode names; anything else returns the string "null".
     */
    public static String maskModeName(int type) {
        switch (type) {
            case 1:
                return "MERGE";
            case 2:
                return "ADD";
            case 3:
                return "SUBTRACT";
            case 4:
                return "INTERSECT";
            case 5:
                return "EXCLUDE_INTERSECTIONS";
        }
        return "null";
    }
    /**
     * Labels the state codes used by visibilityToState, stateFromView and applyState; for example,
     * a visible view with alpha 0 goes through stateFromView as 4 and is labelled "INVISIBLE"
     * here.
     */
    public static String visibilityName(int type) {
        switch (type) {
            case 1:
                return "REMOVED";
            case 2:
                return "VISIBLE";
            case 3:
                return "GONE";
            case 4:
                return "INVISIBLE";
        }
        return "null";
    }
    /**
     * Code 4 returns the upper-case layer name "NULL", which differs from the lower-case "null"
     * returned for unknown codes, so the two cases stay distinguishable.
     */
    public static String layerTypeName(int type) {
        switch (type) {
            case 1:
                return "PRE_COMP";
            case 2:
                return "SOLID";
            case 3:
                return "IMAGE";
            case 4:
                return "NULL";
            case 5:
                return "SHAPE";
            case 6:
                return "TEXT";
            case 7:
                return "UNKNOWN";
        }
        return "null";
    }
    /**
     * Maps 1, 2 and 3 to MITER, ROUND and BEVEL. Zero throws NullPointerException, and any other
     * value returns a real null reference instead of the "null" string the name methods use, so
     * callers must null-check.
     */
    public static Paint.Join toPaintJoin(int join) {
        if (join == 0) {
            throw null;
        }
        switch (join) {
            case 1:
                return Paint.Join.MITER;
            case 2:
                return Paint.Join.ROUND;
            case 3:
                return Paint.Join.BEVEL;
        }
        return null;
    }
    /**
     * Computes offset + t * (a - b); for example, a = 10, b = 4, t = 0.5 and offset = 4 give 7.
     * With offset equal to b, t = 0 returns b and t = 1 returns a.
     */
    public static float interpolate(float a, float b, float t, float offset) {
        return offset + t * (a - b);
    }
    /**
     * Codes 1 to 3 give SMS wait states; anything else returns the string "null".
     */
    public static String smsStateName(int type) {
        switch (type) {
            case 1:
                return "WAITING_SMS";
            case 2:
                return "TIMED_OUT";
            case 3:
                return "SMS_RECEIVED";
        }
        return "null";
    }
    /**
     * Returns its argument unchanged for 1 or 2 and throws NullPointerException for anything else,
     * so it serves only as a range check.
     */
    public static int validateFlag(int flag) {
        switch(flag) {
            case 1:
                return 1;
            case 2:
                return 2;
        }
        throw null;
    }
    /**
     * Returns a raw iterator over a fixed one-element list holding an AndroidDispatcherFactory,
     * with no service lookup. Any Throwable from building it is rethrown as
     * ServiceConfigurationError, with the cause and message kept, which is the error type
     * ServiceLoader iteration raises.
     */
    public static Iterator loadDispatcherFactories() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{
                new AndroidDispatcherFactory()
            }).iterator();
        } catch (java.lang.Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
    /**
     * Names for event codes 1 to 56 in the same order that paymentEventCode assigns them; any code
     * outside that range throws NullPointerException rather than returning a placeholder.
     */
    public static java.lang.String paymentEventName(int eventCode) {
        switch(eventCode) {
            case 1:
                return "WEBVIEW_CHECKOUT_OPENED";
            case 2:
                return "GPAY_OPENED";
            case 3:
                return "UPI_LIST_OPENED";
            case 4:
                return "UPI_APP_OPENED";
            case 5:
                return "PHONEPE_OPENED";
            case 6:
                return "AMAZON_PAY_OPENED";
            case 7:
                return "ACTION_TEMP_RECEIVED";
            case 8:
                return "ACTION_TEMP_DISABLED";
            case 9:
                return "ACTION_TEMP_FETCH_ERROR";
            case 10:
                return "ACTION_TEMP_REQUEST";
            case 11:
                return "OTP_UI_SHOWN";
            case 12:
                return "OTP_RECEIVED";
            case 13:
                return "OTP_UI_CANCELLED";
            case 14:
                return "OTP_UI_SUBMITTED";
            case 15:
                return "CUST_ID_UI_SHOWN";
            case 16:
                return "CUST_ID_SAVED";
            case 17:
                return "CUST_ID_CLEAR";
            case 18:
                return "CUST_ID_RESTORED";
            case 19:
                return "NB_LOGIN_TRIG";
            case 20:
                return "SET_SAVED_CUST_ID";
            case 21:
                return "WEB_UPI_APPS_LIST_SHOWN";
            case 22:
                return "WEB_UPI_APP_OPENED";
            case 23:
                return "WEB_UPI_VERIFY_TRIGGERED";
            case 24:
                return "SUCCESS";
            case 25:
                return "FAILURE";
            case 26:
                return "FAILED";
            case 27:
                return "PENDING";
            case 28:
                return "CANCELLED";
            case 29:
                return "INCOMPLETE";
            case 30:
                return "NAV_BACK_PRESS";
            case 31:
                return "NAV_BACK_HOME";
            case 32:
                return "NAV_BACK_EXIT";
            case 33:
                return "DLG_EXP_VERIFY";
            case 34:
                return "DLG_EXP_CANCEL";
            case 35:
                return "DLG_EXP_CREATE_ORDER";
            case 36:
                return "CREATE_ORDER_REQUEST";
            case 37:
                return "CREATE_ORDER_SUCCESS";
            case 38:
                return "CREATE_ORDER_FAILURE";
            case 39:
                return "REDIRECT_OUTSIDE_THE_APP";
            case 40:
                return "REDIRECT_BACK_TO_APP";
            case 41:
                return "VERIFY_TRANSACTION_REQUEST";
            case 42:
                return "VERIFY_TRANSACTION_RETRYING";
            case 43:
                return "VERIFY_TRANSACTION_SUCCESS";
            case 44:
                return "VERIFY_TRANSACTION_FAILURE";
            case 45:
                return "GPAY_ERROR";
            case 46:
                return "CANCEL_TRANSACTION_REQUEST";
            case 47:
                return "CANCEL_TRANSACTION_SUCCESS";
            case 48:
                return "CANCEL_TRANSACTION_FAILURE";
            case 49:
                return "SIMULATOR_SUCCESS_ORDER_REQUEST";
            case 50:
                return "SIMULATOR_SUCCESS_ORDER_SUCCESS";
            case 51:
                return "SIMULATOR_SUCCESS_ORDER_FAILURE";
            case 52:
                return "SIMULATOR_FAILURE_ORDER_REQUEST";
            case 53:
                return "SIMULATOR_FAILURE_ORDER_SUCCESS";
            case 54:
                return "SIMULATOR_FAILURE_ORDER_FAILURE";
            case 55:
                return "ACTIVITY_RESTART_ERROR";
            case 56:
                return "ORDER_DETAILS_EMPTY_ERROR";
        }
        throw null;
    }
    /**
     * The exact inverse of paymentEventName: for every name listed here,
     * paymentEventName(paymentEventCode(name)) returns the same name. "FAILURE" (25) and "FAILED"
     * (26) are separate events with separate codes.
     */
    public static int paymentEventCode(java.lang.String eventName) {
        Objects.requireNonNull(eventName, "Name is null");
        switch (eventName) {
            case "WEBVIEW_CHECKOUT_OPENED":
                return 1;
            case "GPAY_OPENED":
                return 2;
            case "UPI_LIST_OPENED":
                return 3;
            case "UPI_APP_OPENED":
                return 4;
            case "PHONEPE_OPENED":
                return 5;
            case "AMAZON_PAY_OPENED":
                return 6;
            case "ACTION_TEMP_RECEIVED":
                return 7;
            case "ACTION_TEMP_DISABLED":
                return 8;
            case "ACTION_TEMP_FETCH_ERROR":
                return 9;
            case "ACTION_TEMP_REQUEST":
                return 10;
            case "OTP_UI_SHOWN":
                return 11;
            case "OTP_RECEIVED":
                return 12;
            case "OTP_UI_CANCELLED":
                return 13;
            case "OTP_UI_SUBMITTED":
                return 14;
            case "CUST_ID_UI_SHOWN":
                return 15;
            case "CUST_ID_SAVED":
                return 16;
            case "CUST_ID_CLEAR":
                return 17;
            case "CUST_ID_RESTORED":
                return 18;
            case "NB_LOGIN_TRIG":
                return 19;
            case "SET_SAVED_CUST_ID":
                return 20;
            case "WEB_UPI_APPS_LIST_SHOWN":
                return 21;
            case "WEB_UPI_APP_OPENED":
                return 22;
            case "WEB_UPI_VERIFY_TRIGGERED":
                return 23;
            case "SUCCESS":
                return 24;
            case "FAILURE":
                return 25;
            case "FAILED":
                return 26;
            case "PENDING":
                return 27;
            case "CANCELLED":
                return 28;
            case "INCOMPLETE":
                return 29;
            case "NAV_BACK_PRESS":
                return 30;
            case "NAV_BACK_HOME":
                return 31;
            case "NAV_BACK_EXIT":
                return 32;
            case "DLG_EXP_VERIFY":
                return 33;
            case "DLG_EXP_CANCEL":
                return 34;
            case "DLG_EXP_CREATE_ORDER":
                return 35;
            case "CREATE_ORDER_REQUEST":
                return 36;
            case "CREATE_ORDER_SUCCESS":
                return 37;
            case "CREATE_ORDER_FAILURE":
                return 38;
            case "REDIRECT_OUTSIDE_THE_APP":
                return 39;
            case "REDIRECT_BACK_TO_APP":
                return 40;
            case "VERIFY_TRANSACTION_REQUEST":
                return 41;
            case "VERIFY_TRANSACTION_RETRYING":
                return 42;
            case "VERIFY_TRANSACTION_SUCCESS":
                return 43;
            case "VERIFY_TRANSACTION_FAILURE":
                return 44;
            case "GPAY_ERROR":
                return 45;
            case "CANCEL_TRANSACTION_REQUEST":
                return 46;
            case "CANCEL_TRANSACTION_SUCCESS":
                return 47;
            case "CANCEL_TRANSACTION_FAILURE":
                return 48;
            case "SIMULATOR_SUCCESS_ORDER_REQUEST":
                return 49;
            case "SIMULATOR_SUCCESS_ORDER_SUCCESS":
                return 50;
            case "SIMULATOR_SUCCESS_ORDER_FAILURE":
                return 51;
            case "SIMULATOR_FAILURE_ORDER_REQUEST":
                return 52;
            case "SIMULATOR_FAILURE_ORDER_SUCCESS":
                return 53;
            case "SIMULATOR_FAILURE_ORDER_FAILURE":
                return 54;
            case "ACTIVITY_RESTART_ERROR":
                return 55;
            case "ORDER_DETAILS_EMPTY_ERROR":
                return 56;
        }
        // An unknown or differently cased name throws IllegalArgumentException with the name
        // appended, while null has already been stopped by requireNonNull.
        throw new IllegalArgumentException("No enum constant com.cashfree.pg.utils.ApiConstants.PAYMENT_EVENTS.".concat(eventName));
    }
}
