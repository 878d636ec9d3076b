/*
 * Holds the details of one payment method chosen for initiation and converts them to and from
 * JSON, and to a flat string map. populateFrom overwrites only the fields whose keys are present,
 * so constructor and default values survive partial input. toJSON and toMap write the same keys
 * under the same rules. They leave out null strings and a zero code, and they always write
 * saveMethod and imageResource.
 */
package app.checkout;

import com.cashfree.pg.core.api.state.PaymentMode;

import java.util.HashMap;
import java.util.Map;

import base.JSONConvertible;

import log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentInitiationData implements JSONConvertible {
    public PaymentMode paymentMode;
    public String id;
    public String name;
    public int code;
    public String phoneNo;
    /**
     * Starts as an empty string rather than null, so toJSON and toMap write this key unless a
     * caller sets it to null.
     */
    public String imageRawData = "";
    public String imageURL = "";
    public int imageResource = 0;
    public boolean saveMethod = true;

    public PaymentInitiationData(PaymentMode paymentMode) {
        this.paymentMode = paymentMode;
    }

    /**
     * Keys are read in a fixed order, so a JSONException (for example a non-numeric "code") stops
     * at that key. Fields before it keep their new values and later ones keep their old ones. An
     * unknown paymentMode name throws IllegalArgumentException from valueOf, which this catch does
     * not handle.
     */
    public final void populateFrom(JSONObject data) {

        try {
            if (data.has("paymentMode"))
                paymentMode = PaymentMode.valueOf(
                        data.getString("paymentMode")
                );
            if (data.has("id"))
                id = data.getString("id");
            if (data.has("name"))
                name = data.getString("name");
            if (data.has("code"))
                code = data.getInt("code");
            if (data.has("phoneNo"))
                phoneNo = data.getString("phoneNo");
            if (data.has("imageRawData"))
                imageRawData = data.getString("imageRawData");
            if (data.has("imageURL"))
                imageURL = data.getString("imageURL");
            if (data.has("imageResource"))
                imageResource = data.getInt("imageResource");
            if (data.has("saveMethod"))
                saveMethod = data.getBoolean("saveMethod");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final JSONObject toJSON() {
        JSONObject data = new JSONObject();

        try {
            if (paymentMode != null)
                data.put("paymentMode", paymentMode.name());
            if (id != null)
                data.put("id", id);
            if (name != null)
                data.put("name", name);
            // Zero counts as unset and is omitted, so feeding the output back to populateFrom
            // leaves code at whatever it already held.
            if (code != 0)
                data.put("code", code);
            if (phoneNo != null)
                data.put("phoneNo", phoneNo);
            if (imageRawData != null)
                data.put("imageRawData", imageRawData);
            if (imageURL != null)
                data.put("imageURL", imageURL);
            // Both primitives are written even at their defaults (true and 0), so every output
            // carries these two keys.
            data.put("saveMethod", saveMethod);
            data.put("imageResource", imageResource);
        } catch (Exception e) {
            // The failure is only logged, and the caller receives whatever keys were put before
            // it.
            Logger.getInstance().debug("PaymentInitiationData", e.getMessage());
        }

        return data;
    }

    @Override
    public final Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();

        if (paymentMode != null)
            map.put("paymentMode", paymentMode.name());
        if (id != null)
            map.put("id", id);
        if (name != null)
            map.put("name", name);
        // Every value becomes a string here; for example code 42 is stored as "42" and saveMethod
        // true as "true".
        if (code != 0)
            map.put("code", String.valueOf(code));
        if (phoneNo != null)
            map.put("phoneNo", phoneNo);
        if (imageRawData != null)
            map.put("imageRawData", imageRawData);
        if (imageURL != null)
            map.put("imageURL", imageURL);
        map.put("saveMethod", String.valueOf(saveMethod));
        map.put("imageResource", String.valueOf(imageResource));

        return map;
    }
}
