/*
 * Tests that SecurePrefs gives a value back by its plain key while the underlying preferences hold
 * neither that key nor the plain value, and that after removeKeys the same key reads as null.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecurePrefsTest {

    @Test
    public void valuesComeBackUnderScrambledKeysAndCanBeRemoved() {
        SecurePrefs prefs = new SecurePrefs(RuntimeEnvironment.getApplication(), "secure");
        prefs.putEncrypted("token", "abc123");
        assertEquals("abc123", prefs.getDecrypted("token"));
        assertFalse(prefs.prefs.contains("token"));
        assertFalse(prefs.prefs.getAll().containsValue("abc123"));

        prefs.removeKeys(new String[]{"token"});
        assertNull(prefs.getDecrypted("token"));
    }
}
