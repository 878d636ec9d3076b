package exception;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import base.JSONConvertible;

/**
 * Stands in for the Cashfree PG SDK's model of one exception in a crash's cause chain (the SDK
 * is not served here).
 */
public final class ExceptionValue implements JSONConvertible {
    public final String type;
    public final String value;
    public final String module;
    public final List<StackFrame> frames;
    public final long threadId;
    public boolean handled = true;

    public ExceptionValue(String type, String value, String module, List<StackFrame> frames, long threadId) {
        this.type = type;
        this.value = value;
        this.module = module;
        this.frames = frames;
        this.threadId = threadId;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("value", value);
            json.put("module", module);
            json.put("thread_id", threadId);
            json.put("handled", handled);
            JSONArray array = new JSONArray();
            for (StackFrame frame : frames) {
                array.put(frame.toJSON());
            }
            json.put("frames", array);
        } catch (JSONException ignored) {
        }
        return json;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("value", value);
        map.put("module", module);
        map.put("thread_id", String.valueOf(threadId));
        map.put("handled", String.valueOf(handled));
        return map;
    }
}
