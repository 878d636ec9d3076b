/*
 * Tests crash reporting on a Robolectric SQLite store: rows inserted directly make a payment event
 * with user events, a crash given to a CrashReporter is stored under that event's id, EventLoader
 * reads the stored data back, and DeleteCallback removes it. Work runs inline on the test thread,
 * and each test swaps in a collecting default uncaught-exception handler, restoring the previous
 * one in finally.
 */
package app.reporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import exception.ExceptionEvent;
import store.PaymentEvent;
import store.ReportingDbHelper;

@RunWith(RobolectricTestRunner.class)
public class ReportingTest {

    /** Runs each task at once on the calling thread. */
    static final class InlineExecutor extends AbstractExecutorService {
        /**
         * Running each task on the caller finishes every store and load before the next assertion,
         * with no waiting.
         */
        public void execute(Runnable command) { command.run(); }
        public void shutdown() { }
        public List<Runnable> shutdownNow() { return new ArrayList<>(); }
        public boolean isShutdown() { return false; }
        public boolean isTerminated() { return false; }
        public boolean awaitTermination(long timeout, TimeUnit unit) { return true; }
    }

    /**
     * Written by the loader's callback; load returns it right after run, so the callback must fire
     * before run returns.
     */
    private Object result;

    /**
     * In these tests kind 0 yields a Boolean, true while events are stored and false after
     * deletion, and kind 1 yields the list of PaymentEvent objects.
     */
    private Object load(ReportingDeps deps, int kind) {
        new EventLoader(deps, r -> result = r, kind).run();
        return result;
    }

    @Test
    public void crashInSdkCodeIsStoredUnderItsEventAndLoadedThenDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putBoolean("cashfree_pg_core_reporting_enabled", true);
        // The reporting flag in application meta-data is set on Robolectric's package info before
        // the manager is built; the assertion below expects it to enable the shared reporter.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = metaData;
        ReportingDeps deps = new ReportingDeps(new ReportingDbHelper(context), new InlineExecutor());
        SQLiteDatabase db = deps.dbHelper.getWritableDatabase();
        ContentValues event = new ContentValues();
        event.put("_id", "ev1");
        event.put("environment", "TEST");
        event.put("timestamp", 5L);
        db.insert("PAYMENT_EVENT", null, event);
        // Each timestamp is the name's length, 6 for opened and 4 for paid, so paid loading first
        // shows the user events ordered by timestamp.
        for (String name : new String[]{"opened", "paid"}) {
            ContentValues userEvent = new ContentValues();
            userEvent.put("_id", "ev1");
            userEvent.put("name", name);
            userEvent.put("timestamp", name.length());
            db.insert("USER_EVENT", null, userEvent);
        }

        // The process-wide handler is replaced so a crash that is passed on lands in chained
        // rather than ending the run.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> chained = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> chained.add(e));
        try {
            ReportingManager manager = new ReportingManager(context, deps);
            assertSame(manager, ReportingManager.instance);
            assertTrue(CrashReporter.InstanceHolder.INSTANCE.enabled);
            // Ties the next crash to the PAYMENT_EVENT row inserted above.
            CrashReporter.InstanceHolder.INSTANCE.reportId = "ev1";
            RuntimeException crash = new RuntimeException("boom");
            // A single frame in com.cashfree.pg, which the test treats as SDK code, supplies the
            // culprit checked below.
            crash.setStackTrace(new StackTraceElement[]{new StackTraceElement("com.cashfree.pg.Pay", "start", "Pay.java", 7)});
            CrashReporter.InstanceHolder.INSTANCE.uncaughtException(Thread.currentThread(), crash);
            assertEquals(1, chained.size());

            assertEquals(true, load(deps, 0));
            List<PaymentEvent> events = (List<PaymentEvent>) load(deps, 1);
            assertEquals(1, events.size());
            PaymentEvent loaded = events.get(0);
            assertEquals("TEST", loaded.environment);
            assertEquals(2, loaded.userEvents.size());
            assertEquals("paid", loaded.userEvents.get(0).name);
            ExceptionEvent exception = loaded.exceptions.get(0);
            assertEquals("fatal", exception.level);
            // The culprit is the top frame's class and method joined by " in ".
            assertEquals("com.cashfree.pg.Pay in start", exception.culprit);
            assertTrue(exception.exceptionValues.contains("boom"));

            // Confirming deletion with true removes the loaded event, so kind 0 then reports
            // nothing stored.
            new DeleteCallback(manager, loaded).onResult(true);
            assertEquals(false, load(deps, 0));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    /** An SDK crash whose cause has no stack trace (as the JVM throws some) still goes on to the previous handler. */
    @Test
    public void sdkCrashWithFramelessCauseIsPassedOn() {
        Context context = RuntimeEnvironment.getApplication();
        // reporting off here, so the shared reporter is left to the test above
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = new Bundle();
        new ReportingManager(context, new ReportingDeps(new ReportingDbHelper(context), new InlineExecutor()));
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> chained = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> chained.add(e));
        try {
            CrashReporter reporter = new CrashReporter();
            reporter.enabled = true;
            reporter.reportId = "ev1";
            NullPointerException cause = new NullPointerException();
            // With no frames the cause has no top frame to read; the crash's own frame still
            // points into the SDK.
            cause.setStackTrace(new StackTraceElement[0]);
            RuntimeException crash = new RuntimeException("boom", cause);
            crash.setStackTrace(new StackTraceElement[]{new StackTraceElement("com.cashfree.pg.Pay", "start", "Pay.java", 7)});
            reporter.uncaughtException(Thread.currentThread(), crash);
            // Handing the crash on is all that is checked here: the frameless cause must not stop
            // it.
            assertEquals(1, chained.size());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
