/*
 * Installs itself as the process-wide default uncaught-exception handler when constructed, and
 * keeps the handler that was in place before. When enabled, it walks the throwable's cause chain
 * and turns each cause into an exception value whose frames run from the outermost call to the
 * throw point. A frame is marked in-app when its class name contains the SDK package prefix. If
 * any frame is in-app and a report id is set, the values are serialized to JSON and a fatal event
 * is queued on the reporting executor. Control then passes to the saved handler, or the process
 * exits with status 10 when there was none.
 */
package app.reporting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;

import base.JSONConvertible;
import exception.ExceptionEvent;
import exception.ExceptionValue;
import exception.StackFrame;
import store.ReportingTask;

public final class CrashReporter implements Thread.UncaughtExceptionHandler {
    /**
     * Field initializers run before the constructor body, so this captures the handler that was
     * installed before this reporter replaced it. Delegating to it therefore never calls back into
     * this object.
     */
    public final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    public boolean enabled = false;
    public String reportId;

    /**
     * Class initialization is lazy, so INSTANCE is created, and the handler installed, on the
     * first access to InstanceHolder.
     */
    public static final class InstanceHolder {
        public static final CrashReporter INSTANCE = new CrashReporter();
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        ExceptionEvent exceptionEvent;
        if (this.enabled) {
            long threadId = thread.getId();
            ArrayList values = new ArrayList();
            boolean touchesSdk = false;
            // Visits the outermost throwable first and its deepest cause last, so the last entry
            // in values is the root cause.
            for (Throwable cause = throwable; cause != null; cause = cause.getCause()) {
                ArrayList<StackFrame> frames = new ArrayList<>();
                for (StackTraceElement stackTraceElement : cause.getStackTrace()) {
                    String methodName = stackTraceElement.getMethodName();
                    String className = stackTraceElement.getClassName();
                    String fileName = stackTraceElement.getFileName();
                    String fileName2 = stackTraceElement.getFileName();
                    int lineNumber = stackTraceElement.getLineNumber();
                    StackFrame frame = new StackFrame(methodName, className, fileName, fileName2, lineNumber);
                    if (className.contains("com.cashfree.pg")) {
                        frame.inApp = true;
                        touchesSdk = true;
                    }
                    frames.add(frame);
                }
                // getStackTrace lists the most recent call first. After reversing, the last frame
                // is the method where the cause was thrown, and the culprit below reads that
                // frame.
                Collections.reverse(frames);
                // A class with no Package object is recorded under the package name "unknown".
                values.add(new ExceptionValue(cause.getClass().getSimpleName(), cause.getMessage(), cause.getClass().getPackage() != null ? cause.getClass().getPackage().getName() : "unknown", frames, threadId));
            }
            // only crashes that pass through the SDK's own classes are recorded
            if (touchesSdk && this.reportId != null) {
                // touchesSdk only becomes true after at least one cause has been added, so last is
                // never -1 here. Only the deepest cause is flagged as not handled.
                int last = values.size() - 1;
                ((ExceptionValue) values.get(last)).handled = false;
                JSONArray valuesJson = new JSONArray();
                Iterator<JSONConvertible> it = values.iterator();
                while (it.hasNext()) {
                    valuesJson.put(it.next().toJSON());
                }
                String exceptionValues = valuesJson.toString();
                ExceptionValue value = (ExceptionValue) values.get(last);
                // A deepest cause without frames is named by its type.
                StackFrame lastFrame = value.frames.isEmpty() ? null : value.frames.get(value.frames.size() - 1);
                // For a deepest frame in class a.B, method run, the culprit reads "a.B in run".
                exceptionEvent = new ExceptionEvent(this.reportId, exceptionValues, "fatal", lastFrame == null ? value.type : lastFrame.className + " in " + lastFrame.methodName, System.currentTimeMillis());
                // This reads the static ReportingManager instance. The manager's constructor
                // assigns it before switching this reporter on.
                ReportingManager reportingManager = ReportingManager.instance;
                if (reportingManager.enabled) {
                    ReportingDeps reportingDeps = reportingManager.deps;
                    // execute hands the write to the executor and returns, so the delegation below
                    // does not wait for it.
                    reportingDeps.executor.execute(new ReportingTask(reportingDeps, exceptionEvent, null, 1));
                }
            }
        }
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, throwable);
        } else {
            // Reached only when no default handler existed before this one was installed.
            System.exit(10);
        }
    }

    public CrashReporter() {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
}
