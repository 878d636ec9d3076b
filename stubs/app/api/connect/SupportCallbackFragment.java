package app.api.connect;

import android.os.Bundle;

/**
 * Stands in for play-services-basement's hidden lifecycle fragment of a FragmentActivity (androidx) fragment (obfuscated
 * there): the lifecycle stage it has reached (0 none, 1 created, 2 started, 3 resumed, 4 stopped,
 * 5 destroyed) and its saved state.
 */
public class SupportCallbackFragment {
    public int state;
    public Bundle savedState;
}
