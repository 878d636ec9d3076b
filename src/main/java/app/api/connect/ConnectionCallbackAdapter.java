/*
 * Routes one of two clients' connection callbacks into a shared CompositeClient. Mode 0 writes the
 * first client's slots and any other mode the second's. Every callback holds the target's lock for
 * its whole update, so updates from the two clients never interleave. Success and failure are
 * stored, then checkResults judges both slots together. Suspension uses the suspending flag: the
 * first suspension suspends the peer client, and the parent hears of it only on the next one.
 */
package app.api.connect;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionCallbackAdapter implements ConnectionCallbacks {
    /**
     * 0 selects the first client's slots; any other value selects the second's.
     */
    public int mode;
    public final CompositeClient adapterTarget;

    public ConnectionCallbackAdapter(CompositeClient target, int mode) {
        this.mode = mode;
        this.adapterTarget = target;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        switch (this.mode) {
            case 0:
                this.adapterTarget.lock.lock();
                try {
                    // The first non-null bundle becomes the hint and later non-null bundles are
                    // merged in with putAll, so their keys replace equal keys. A null bundle while
                    // hint is null leaves it null.
                    if (this.adapterTarget.hint == null) {
                        this.adapterTarget.hint = bundle;
                    } else if (bundle != null) {
                        this.adapterTarget.hint.putAll(bundle);
                    }
                    // checkResults runs while the lock is still held, so it sees both slots as
                    // they stand after this update.
                    this.adapterTarget.firstResult = ConnectionResult.RESULT_SUCCESS;
                    CompositeClient.checkResults(this.adapterTarget);
                    return;
                } finally {
                    this.adapterTarget.lock.unlock();
                }
            default:
                this.adapterTarget.lock.lock();
                try {
                    this.adapterTarget.secondResult = ConnectionResult.RESULT_SUCCESS;
                    CompositeClient.checkResults(this.adapterTarget);
                    return;
                } finally {
                    this.adapterTarget.lock.unlock();
                }
        }
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        switch (this.mode) {
            case 0:
                this.adapterTarget.lock.lock();
                try {
                    // The first client forwards straight to the parent when a suspension is
                    // already in progress or the second client has no successful result, so there
                    // is no connected peer to suspend.
                    if (this.adapterTarget.suspending || this.adapterTarget.secondResult == null || !this.adapterTarget.secondResult.isSuccess()) {
                        this.adapterTarget.suspending = false;
                        this.adapterTarget.parent.handleSuspended(cause);
                        // Clearing both results returns the pair to having no outcome from either
                        // client.
                        this.adapterTarget.secondResult = null;
                        this.adapterTarget.firstResult = null;
                        return;
                    }
                    // Otherwise it marks a suspension as in progress and suspends the second
                    // client. The next suspension callback, in either mode, then finds the flag
                    // set and forwards the cause once.
                    this.adapterTarget.suspending = true;
                    this.adapterTarget.secondClient.suspend(cause);
                    return;
                } finally {
                    this.adapterTarget.lock.unlock();
                }
            default:
                this.adapterTarget.lock.lock();
                try {
                    // Unlike mode 0, the second client never checks the first client's result. It
                    // suspends the first client unless a suspension is already in progress.
                    if (this.adapterTarget.suspending) {
                        this.adapterTarget.suspending = false;
                        this.adapterTarget.parent.handleSuspended(cause);
                        this.adapterTarget.secondResult = null;
                        this.adapterTarget.firstResult = null;
                        return;
                    }
                    this.adapterTarget.suspending = true;
                    this.adapterTarget.firstClient.suspend(cause);
                    return;
                } finally {
                    this.adapterTarget.lock.unlock();
                }
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        switch (this.mode) {
            case 0:
                this.adapterTarget.lock.lock();
                try {
                    // A failure goes into the same slot a success would use; checkResults decides
                    // from both slots.
                    this.adapterTarget.firstResult = result;
                    CompositeClient.checkResults(this.adapterTarget);
                    return;
                } finally {
                    this.adapterTarget.lock.unlock();
                }
            default:
                this.adapterTarget.lock.lock();
                try {
                    this.adapterTarget.secondResult = result;
                    CompositeClient.checkResults(this.adapterTarget);
                    return;
                } finally {
                    this.adapterTarget.lock.unlock();
                }
        }
    }
}
