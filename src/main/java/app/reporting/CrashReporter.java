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

/**
 * Records a fatal exception event for crashes that touch SDK classes, then always hands the crash
 * on to the previous default handler.
 */
public final class CrashReporter implements Thread.UncaughtExceptionHandler {
    /**
     * The field initializer runs before the constructor body, so this captures the handler that
     * was installed before this one replaces it.
     */
    public final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    public boolean enabled = false;
    public String reportId;

    /**
     * The holder creates the instance, and so installs the handler, only on first access to
     * INSTANCE.
     */
    public static final class InstanceHolder {
        public static final CrashReporter INSTANCE = new CrashReporter();
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        ExceptionEvent exceptionEvent;
        if (this.enabled) {
            long id = thread.getId();
            ArrayList arrayList = new ArrayList();
            boolean z = false;
            // Walks the cause chain and adds one ExceptionValue per throwable, outermost first, so
            // the last entry is the deepest cause.
            for (Throwable th2 = th; th2 != null; th2 = th2.getCause()) {
                ArrayList<StackFrame> arrayList2 = new ArrayList<>();
                for (StackTraceElement stackTraceElement : th2.getStackTrace()) {
                    String methodName = stackTraceElement.getMethodName();
                    String className = stackTraceElement.getClassName();
                    String fileName = stackTraceElement.getFileName();
                    String fileName2 = stackTraceElement.getFileName();
                    int lineNumber = stackTraceElement.getLineNumber();
                    StackFrame frame = new StackFrame(methodName, className, fileName, fileName2, lineNumber);
                    if (className.contains("com.cashfree.pg")) {
                        frame.inApp = true;
                        z = true;
                    }
                    arrayList2.add(frame);
                }
                // getStackTrace lists the throwing frame first. After reversing, the throwing
                // frame is last, and that frame names the culprit below.
                Collections.reverse(arrayList2);
                arrayList.add(new ExceptionValue(th2.getClass().getSimpleName(), th2.getMessage(), th2.getClass().getPackage() != null ? th2.getClass().getPackage().getName() : "unknown", arrayList2, id));
            }
            // only crashes that pass through the SDK's own classes are recorded
            if (z && this.reportId != null) {
                int size = arrayList.size() - 1;
                ((ExceptionValue) arrayList.get(size)).handled = false;
                String str = this.reportId;
                JSONArray jSONArray = new JSONArray();
                Iterator<JSONConvertible> it = arrayList.iterator();
                while (it.hasNext()) {
                    jSONArray.put(it.next().toJSON());
                }
                String jSONArray2 = jSONArray.toString();
                ExceptionValue value = (ExceptionValue) arrayList.get(size);
                // A deepest cause without frames is named by its type.
                StackFrame lastFrame = value.frames.isEmpty() ? null : value.frames.get(value.frames.size() - 1);
                exceptionEvent = new ExceptionEvent(str, jSONArray2, "fatal", lastFrame == null ? value.type : lastFrame.className + " in " + lastFrame.methodName, System.currentTimeMillis());
                ReportingManager reportingManager = ReportingManager.instance;
                if (reportingManager.enabled) {
                    ReportingDeps reportingDeps = reportingManager.deps;
                    reportingDeps.executor.execute(new ReportingTask(reportingDeps, exceptionEvent, null, 1));
                }
            }
        }
        // Recording never swallows the crash. With no previous handler, the process exits with
        // status 10.
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, th);
        } else {
            System.exit(10);
        }
    }

    public CrashReporter() {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
}
