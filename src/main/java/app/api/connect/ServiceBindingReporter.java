/*
 * Reports one client's service-binding result to its connecting state. The state is weakly held,
 * and the report is ignored once it is gone. Under the state's lock, and only in step 0, a failure
 * is recorded with the api and retry flag, and proceed runs once the state is ready.
 */
package app.api.connect;

import android.os.Looper;

import java.lang.ref.WeakReference;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.Preconditions;

public final class ServiceBindingReporter implements BaseGmsClient.ConnectionProgressReportCallbacks {
    public final Api<?> api;
    public final WeakReference<ConnectingState> managerRef;
    /**
     * CheckAvailabilityTask also reads this flag to sort clients into retrying and non-retrying
     * lists.
     */
    public final boolean retryOnFailure;

    @Override
    public final void onReportServiceBinding(ConnectionResult result) {
        ConnectingState state = this.managerRef.get();
        if (state == null) {
            return;
        }
        // checkState throws unless this runs on the looper of the host's client.
        Preconditions.checkState(Looper.myLooper() == state.host.client.looper, "onReportServiceBinding must be called on the GoogleApiClient handler thread");
        state.lock.lock();
        try {
            if (state.isInStep(0)) {
                if (!result.isSuccess()) {
                    state.onApiFailure(result, this.api, this.retryOnFailure);
                }
                if (state.isReady()) {
                    state.proceed();
                }
            }
        } finally {
            state.lock.unlock();
        }
    }

    public ServiceBindingReporter(ConnectingState state, Api<?> api, boolean retryOnFailure) {
        this.managerRef = new WeakReference<>(state);
        this.api = api;
        this.retryOnFailure = retryOnFailure;
    }
}
