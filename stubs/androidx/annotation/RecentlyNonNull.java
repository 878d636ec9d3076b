package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stands in for the Android SDK's androidx.annotation.RecentlyNonNull (shipped in the platform
 * stubs, not served by a registry here).
 */
@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
