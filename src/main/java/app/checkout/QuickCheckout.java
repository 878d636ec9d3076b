/*
 * Holds an ordered list of saved quick-checkout items and serialises it. toJSON wraps each item's
 * JSON in an array under "quickCheckout", and toMap stores that array's text under the same single
 * key. Each item writes only its non-null strings and non-zero code, plus paymentMode every time.
 * fromJSON reads the same keys back into a new item.
 */
package app.checkout;

import com.cashfree.pg.core.api.state.PaymentMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import base.JSONConvertible;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QuickCheckout implements JSONConvertible {
    /**
     * Starts empty so callers can add items directly; PaymentSetupTask appends the surviving items
     * here.
     */
    public List<QuickCheckoutItem> items = new ArrayList<>();

    @Override
    public final JSONObject toJSON() {
        JSONObject example = new JSONObject();
        JSONArray quickCheckout = new JSONArray();
        try {
            // An item with a null paymentMode throws NullPointerException from item.toJSON, which
            // this JSONException catch does not handle.
            for (QuickCheckoutItem item : items) {
                quickCheckout.put(item.toJSON());
            }
            example.put("quickCheckout", quickCheckout);
        } catch (JSONException e) {
            // Only a trace is printed, so the returned object may lack the "quickCheckout" key.
            e.printStackTrace();
        }
        return example;
    }

    @Override
    public final Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();

        JSONArray quickCheckoutArr = new JSONArray();

        for (QuickCheckoutItem item : items) {
            quickCheckoutArr.put(item.toJSON());
        }

        // The array is stored as JSON text. For example, two items give one map entry whose value
        // is a string holding a two-element array.
        map.put("quickCheckout", quickCheckoutArr.toString());

        return map;
    }

    /**
     * Holds one saved payment choice. PaymentSetupTask fills iconUrl and name, or imageRawData,
     * after matching the choice against current availability.
     */
    public static final class QuickCheckoutItem implements JSONConvertible {
        public String iconUrl;
        public String name;
        public String id;
        public int code;
        public String phone;
        public PaymentMode paymentMode;
        public String imageRawData;

        /**
         * The key is "iconURL", matching toJSON. paymentMode is required: a missing key throws
         * JSONException and an unknown name throws IllegalArgumentException. imageRawData is neither read
         * nor written, so it is lost when the item is serialised.
         */
        public static QuickCheckoutItem fromJSON(JSONObject object) throws JSONException {
            QuickCheckoutItem item = new QuickCheckoutItem();
            if(object.has("iconURL"))
                item.iconUrl = object.getString("iconURL");
            if(object.has("name"))
                item.name = object.getString("name");
            if(object.has("id"))
                item.id = object.getString("id");
            if(object.has("code"))
                item.code = object.getInt("code");
            if(object.has("phone"))
                item.phone = object.getString("phone");
            item.paymentMode = PaymentMode.valueOf(object.getString("paymentMode"));
            return item;
        }

        @Override
        public final JSONObject toJSON() {
            JSONObject item = new JSONObject();

            try {
                if (iconUrl != null)
                    item.put("iconURL", iconUrl);
                if (name != null)
                    item.put("name", name);
                if (id != null)
                    item.put("id", id);
                // Zero is omitted, and fromJSON then leaves code at the int default of 0, so a
                // zero code survives a round trip.
                if (code != 0)
                    item.put("code", code);
                if (phone != null)
                    item.put("phone", phone);
                // Unlike the other fields, paymentMode is written without a null check. A null
                // mode throws NullPointerException, which escapes this catch.
                item.put("paymentMode", paymentMode.name());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return item;
        }

        @Override
        public final Map<String, String> toMap() {
            Map<String, String> map = new HashMap<>();

            if (iconUrl != null)
                map.put("iconURL", iconUrl);
            if (name != null)
                map.put("name", name);
            if (id != null)
                map.put("id", id);
            if (code != 0)
                map.put("code", String.valueOf(code));
            if (phone != null)
                map.put("phone", phone);
            // The same applies here: a null paymentMode makes toMap throw NullPointerException.
            map.put("paymentMode", paymentMode.name());

            return map;
        }
    }
}
