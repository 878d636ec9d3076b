/*
 * Holds one stack frame and renders it with toJSON as a JSON object keyed function, module,
 * filename, abs_path, lineno and in_app.
 */
package exception;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the Cashfree PG SDK's crash stack frame model (the SDK is not served here).
 */
public final class StackFrame {
    public final String methodName;
    public final String className;
    public final String fileName;
    public final String absPath;
    public final int lineNumber;
    public boolean inApp;

    public StackFrame(String methodName, String className, String fileName, String absPath, int lineNumber) {
        this.methodName = methodName;
        this.className = className;
        this.fileName = fileName;
        this.absPath = absPath;
        this.lineNumber = lineNumber;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("function", methodName);
            json.put("module", className);
            json.put("filename", fileName);
            json.put("abs_path", absPath);
            json.put("lineno", lineNumber);
            json.put("in_app", inApp);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
