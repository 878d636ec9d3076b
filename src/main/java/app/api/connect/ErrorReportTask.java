/*
 * Tells a client's connection-progress callback that its service binding failed with
 * API_UNAVAILABLE. CheckAvailabilityTask posts one of these for each client whose availability is
 * not SUCCESS.
 */
package app.api.connect;

import javax.annotation.concurrent.GuardedBy;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;

public final class ErrorReportTask extends StateTask {
    public final BaseGmsClient.ConnectionProgressReportCallbacks callback;

    public ErrorReportTask(ConnectionState state, BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
        super(state);
        this.callback = callbacks;
    }

    @Override
    @GuardedBy("mLock")
    public final void runLocked() {
        this.callback.onReportServiceBinding(new ConnectionResult(ConnectionResult.API_UNAVAILABLE, null, null));
    }
}
