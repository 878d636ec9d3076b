package prefs;

import java.util.HashMap;
import java.util.Map;

/**
 * The payment SDK's preferences, held in memory.
 */
public final class PrefsStore {

    public static PrefsStore instance;

    public final Map<String, String> values = new HashMap<>();

    public final void remove(String key) {
        values.remove(key);
    }
}
