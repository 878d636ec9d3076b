package base;

import java.util.Map;

import org.json.JSONObject;

/**
 * A model that converts to a JSON object or to a flat string map.
 */
public interface JSONConvertible {

    JSONObject toJSON();

    Map<String, String> toMap();
}
