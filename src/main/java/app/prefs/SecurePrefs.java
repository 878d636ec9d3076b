package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/**
 * SharedPreferences helper that stores keys and values Base64-encoded and scrambled.
 * This only obscures the data; it is not encryption.
 */
public final class SecurePrefs {
    public final SharedPreferences prefs;

    public SecurePrefs(final Context context, final String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putEncrypted(final String key, final String value) {
        prefs.edit().putString(encode(key), encode(value)).apply();
    }

    public String getDecrypted(final String key) {
        final String raw = prefs.getString(encode(key), null);
        if (raw == null) return null;
        final String decoded;
        // Inverse of encode: the last two chars go back to the front and the rest is reversed.
        // Shorter strings were stored unscrambled.
        if (raw.length() < 3) {
            decoded = new String(Base64.decode(raw, Base64.URL_SAFE));
        } else {
            decoded = new String(Base64.decode(
                raw.substring(raw.length() - 2)
                    + new StringBuilder(raw.substring(0, raw.length() - 2)).reverse(),
                Base64.URL_SAFE));
        }
        return decoded;
    }

    public void removeKeys(final String[] keys) {
        final SharedPreferences.Editor editor = prefs.edit();
        for (final String key : keys) editor.remove(encode(key));
        // commit() writes synchronously, unlike apply() in putEncrypted.
        editor.commit();
    }

    /**
     * Bytes use the platform default charset. Without NO_WRAP the encoding ends in a newline,
     * which the reversal moves to the front. Three or more chars become reverse(e[2..]) + e[0..2],
     * e.g. "abcdef" becomes "fedcab". Changing flags or order orphans stored entries.
     */
    public String encode(final String s) {
        final String e = Base64.encodeToString(s.getBytes(), Base64.URL_SAFE);
        if (e.length() < 3) return e;
        // Reverse everything after the first two characters, then move those two to the end
        return new StringBuilder(e.substring(2)).reverse() + e.substring(0, 2);
    }
}
