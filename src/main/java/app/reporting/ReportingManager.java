/*
 * Built once with a context and the shared dependencies. It reads a boolean flag from the app's
 * manifest meta-data; a missing flag or a failed lookup leaves reporting off. It then stores the
 * result in enabled and publishes itself as the static instance that CrashReporter reads when
 * queuing crash events.
 */
package app.reporting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import store.ReportingStore;

public final class ReportingManager {
    /**
     * Holds a Context statically. Each construction overwrites it, so the most recently built
     * manager wins.
     */
    @SuppressLint({"StaticFieldLeak"})
    public static ReportingManager instance;
    public final ReportingDeps deps;
    public final boolean enabled;
    public final ReportingStore reportingStore;
    public final Context context;
    public final NetworkCheck networkCheck;

    public ReportingManager(Context context, ReportingDeps reportingDeps) {
        boolean reportingEnabled = false;
        this.deps = reportingDeps;
        this.context = context;
        this.reportingStore = new ReportingStore(reportingDeps);
        this.networkCheck = new NetworkCheck(context, 0);
        try {
            // Without GET_META_DATA metaData comes back null.
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                reportingEnabled = metaData.getBoolean("cashfree_pg_core_reporting_enabled", false);
            }
        } catch (PackageManager.NameNotFoundException unused) {
        }
        this.enabled = reportingEnabled;
        // Assigned before the crash reporter is enabled, so the reporter never sees a null
        // instance after this constructor switches it on.
        instance = this;
        // The crash handler is installed and switched on only when reporting is enabled.
        if (reportingEnabled) {
            CrashReporter.InstanceHolder.INSTANCE.enabled = true;
        }
    }
}
