/*
 * Replays a fragment's current lifecycle stage onto a LifecycleCallback. Kind 0 reads a
 * CallbackFragment and any other kind a SupportCallbackFragment, and both branches take the same
 * steps. A positive state gives onCreate with the bundle saved under key, or null when there is
 * none. Higher states add onStart, onResume and onStop in turn.
 */
package app.api.connect;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.util.Objects;

public final class LifecycleCallbackRunnable implements Runnable {
    /**
     * 0 casts source to CallbackFragment; any other value casts it to SupportCallbackFragment.
     */
    public final int kind;
    public final LifecycleCallback callback;
    /**
     * Key of this callback's own bundle inside the fragment's saved state.
     */
    public final String key;
    public final Object source;

    public LifecycleCallbackRunnable(Object source, LifecycleCallback lifecycleCallback, String key, int kind) {
        this.kind = kind;
        this.source = source;
        this.callback = lifecycleCallback;
        this.key = key;
    }

    @Override
    public final void run() {
        Bundle bundle = null;
        switch (this.kind) {
            case 0:
                CallbackFragment fragment = (CallbackFragment) this.source;
                // A state of 0 or below fails every check, so no callback runs. State 1 gives
                // onCreate alone.
                if (fragment.state > 0) {
                    Bundle savedState = fragment.savedState;
                    if (savedState != null) {
                        // A missing saved state and a missing key both give onCreate a null
                        // bundle.
                        bundle = savedState.getBundle(this.key);
                    }
                    this.callback.onCreate(bundle);
                }
                // Thresholds are cumulative and state is read again before each stage. State 4
                // calls onCreate, onStart, onResume and onStop in that order.
                if (fragment.state >= 2) {
                    this.callback.onStart();
                }
                if (fragment.state >= 3) {
                    this.callback.onResume();
                }
                if (fragment.state >= 4) {
                    this.callback.onStop();
                }
                if (fragment.state >= 5) {
                    Objects.requireNonNull(this.callback);
                    return;
                }
                return;
            default:
                // Same sequence as above, read from the support fragment's state and saved state.
                SupportCallbackFragment supportFragment = (SupportCallbackFragment) this.source;
                if (supportFragment.state > 0) {
                    Bundle supportSavedState = supportFragment.savedState;
                    if (supportSavedState != null) {
                        bundle = supportSavedState.getBundle(this.key);
                    }
                    this.callback.onCreate(bundle);
                }
                if (supportFragment.state >= 2) {
                    this.callback.onStart();
                }
                if (supportFragment.state >= 3) {
                    this.callback.onResume();
                }
                if (supportFragment.state >= 4) {
                    this.callback.onStop();
                }
                if (supportFragment.state >= 5) {
                    Objects.requireNonNull(this.callback);
                    return;
                }
                return;
        }
    }
}
