package app.api.connect;

import javax.annotation.concurrent.GuardedBy;

import common.ConnectResult;
import service.BaseClient;

public final class ErrorReportTask extends StateTask {
    public final BaseClient.ReportCallbacks callback;

    public ErrorReportTask(ConnectionState state, BaseClient.ReportCallbacks callbacks) {
        super(state);
        this.callback = callbacks;
    }

    @Override
    @GuardedBy("mLock")
    public final void runLocked() {
        // Reports a binding failure with code 16, expected to run with mLock held.
        this.callback.onReportServiceBinding(new ConnectResult(16, null, null));
    }
}
