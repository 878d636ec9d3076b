/*
 * Static helpers for the payment screens. They convert between text names and small integer codes
 * for wallets, error codes, order states, HTTP methods and list states, and build wallet icon URLs
 * from wallet names. Most of the rest is small string, builder and logging helpers. A single
 * stateless instance acts as the AnalyticsListener and forwards the enabled flag to AnalyticsUtil.
 */
package app.payment.core;

import analytics.AnalyticsListener;

import android.util.Log;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cashfree.pg.core.api.utils.AnalyticsUtil;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

public final class PaymentUtils implements AnalyticsListener {
    /**
     * The class holds no state, so this one shared instance is enough.
     */
    public static final PaymentUtils instance = new PaymentUtils();

    public static String getWalletIconUrl(String walletId) {
        // The name is parsed to an id and then mapped back to the icon file name, which can differ
        // from the input: ids 4 and 5 map to longer names than the ones parseWalletId accepts. An
        // unknown or null name throws, and the raw name is used in the path instead, for example
        // "null.png" for null.
        try {
            return "https://payments.cashfree.com/order/icons/wallets/" + getWalletName(parseWalletId(walletId)) + ".png";
        } catch (Exception ex) {
            return concatThree("https://payments.cashfree.com/order/icons/wallets/", walletId, ".png");
        }
    }

    @Override
    public void setAnalyticsEnabled(Object analyticsEnabled) {
        // A value that is not a Boolean throws ClassCastException here.
        AnalyticsUtil.setEnabled((Boolean) analyticsEnabled);
    }

    public static String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static String appendViewText(RecyclerView recyclerView, StringBuilder stringBuilder) {
        // Appends to the caller's builder and returns its full text.
        stringBuilder.append(recyclerView.toString());
        return stringBuilder.toString();
    }

    public static String concatWithLong(String prefix, long value) {
        return prefix + value;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    public static StringBuilder startBuilder(String text) {
        return new StringBuilder().append(text);
    }

    /**
     * Logs the accumulated text and returns a new builder seeded with prefix; the caller's builder
     * keeps its contents.
     */
    public static StringBuilder appendLogAndReset(StringBuilder stringBuilder, String arg, String tag, String prefix) {
        stringBuilder.append(arg);
        Log.d(tag, stringBuilder.toString());
        return new StringBuilder().append(prefix);
    }

    public static void logIntValue(String message, int value, String tag) {
        // For example ("count=", 3) logs "count=3".
        Log.d(tag, message + value);
    }

    public static void logValue(String message, int value, String tag) {
        logIntValue(message, value, tag);
    }

    /**
     * For example "a", ',' and "b" append "a,b".
     */
    public static void appendWithSeparator(StringBuilder stringBuilder, String arg, char separator, String suffix) {
        stringBuilder.append(arg);
        stringBuilder.append(separator);
        stringBuilder.append(suffix);
    }

    // Unknown wallet ids end in a NullPointerException.
    public static String getWalletName(int walletId) {
        // Ids 1 to 8 are the codes parseWalletId returns, so the two methods can be chained.
        if (walletId == 1) {
            return "freecharge";
        }
        if (walletId == 2) {
            return "mobikwik";
        }
        if (walletId == 3) {
            return "ola";
        }
        if (walletId == 4) {
            return "jiomoney";
        }
        if (walletId == 5) {
            return "airtelmoney";
        }
        if (walletId == 6) {
            return "phonepe";
        }
        if (walletId == 7) {
            return "paytm";
        }
        if (walletId == 8) {
            return "amazonpay";
        }
        throw null;
    }

    // Fixed list of the registered exception handler services.
    public static Iterator loadExceptionHandlers() {
        try {
            // Any failure while constructing the single handler is rethrown as a
            // ServiceConfigurationError that keeps the cause.
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    // Throws ClassCastException for any non-null value.
    public static void assertNull(Object value) {
        // BaseApi.handle calls this check before it throws unconditionally.
        if (value != null) {
            throw new ClassCastException();
        }
    }

    public static String getHttpMethod(int method) {
        // Code 1 gives "POST" and 2 gives "GET"; any other code throws NullPointerException.
        if (method == 1) {
            return "POST";
        }
        if (method == 2) {
            return "GET";
        }
        throw null;
    }

    public static String getStateName(int state) {
        // An unknown state returns the text "null", not a null reference.
        if (state == 1) {
            return "NONE";
        }
        if (state == 2) {
            return "ADDING";
        }
        if (state == 3) {
            return "REMOVING";
        }
        return "null";
    }

    public static int parseErrorCode(String name) {
        // Matching is exact and case-sensitive; a null name fails with "Name is null" before any
        // comparison, and the names map to codes 1 to 6 in order.
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("upi_id_invalid"))
            return 1;
        if (name.equals("phone_ineligible"))
            return 2;
        if (name.equals("card_not_supported"))
            return 3;
        if (name.equals("card_holder_name_invalid"))
            return 4;
        if (name.equals("action_cancelled"))
            return 5;
        if (name.equals("unknown"))
            return 6;
        // An unmatched name throws IllegalArgumentException with the name appended to the message.
        throw new IllegalArgumentException("No enum constant com.cashfree.pg.ui.hidden.utils.ErrorCode.".concat(name));
    }


    public static int parseOrderStatus(String name) {
        Objects.requireNonNull(name, "Name is null");
        // "ACTIVE", "PAID" and "EXPIRED" map to 1, 2 and 3; anything else throws
        // IllegalArgumentException.
        if (name.equals("ACTIVE"))
            return 1;
        if (name.equals("PAID"))
            return 2;
        if (name.equals("EXPIRED"))
            return 3;
        throw new IllegalArgumentException("No enum constant com.cashfree.pg.ui.hidden.utils.OrderStatus.".concat(name));
    }

    public static int parseWalletId(String name) {
        Objects.requireNonNull(name, "Name is null");
        // The returned codes 1 to 8 are the inputs getWalletName expects.
        if (name.equals("freecharge"))
            return 1;
        if (name.equals("mobikwik"))
            return 2;
        if (name.equals("ola"))
            return 3;
        if (name.equals("jio"))
            return 4;
        if (name.equals("airtel"))
            return 5;
        if (name.equals("phonepe"))
            return 6;
        if (name.equals("paytm"))
            return 7;
        if (name.equals("amazon"))
            return 8;
        throw new IllegalArgumentException("No enum constant com.cashfree.pg.ui.hidden.utils.WalletImageUrl.".concat(name));
    }
}
