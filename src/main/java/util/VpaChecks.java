/*
 * Checks UPI ids against one pattern: a 2–256 character handle, '@', then a provider that starts
 * with a letter; null is never valid.
 */
package util;

import java.util.regex.Pattern;

public final class VpaChecks {

    /**
     * A UPI id is handle@provider, e.g. "name.1@okbank".
     */
    public static final Pattern VPA_PATTERN = Pattern.compile("^[a-zA-Z0-9.\\-_]{2,256}@[a-zA-Z][a-zA-Z0-9]{1,64}$");

    public static boolean isValidVpa(String vpa) {
        return vpa != null && VPA_PATTERN.matcher(vpa).matches();
    }
}
