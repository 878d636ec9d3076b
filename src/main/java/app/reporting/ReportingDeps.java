/*
 * Pairs the database helper with the executor shared by the reporting classes. EventLoader and
 * DeleteCallback use the helper, and CrashReporter queues events on the executor.
 */
package app.reporting;

import java.util.concurrent.ExecutorService;

import store.ReportingDbHelper;

public final class ReportingDeps {
    public final ReportingDbHelper dbHelper;
    public final ExecutorService executor;

    public ReportingDeps(ReportingDbHelper reportingDbHelper, ExecutorService executorService) {
        this.dbHelper = reportingDbHelper;
        this.executor = executorService;
    }
}
