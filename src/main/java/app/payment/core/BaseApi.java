/*
 * Keeps one object in storage, and the constructor's type value decides what it is: a queue, a
 * map, a shared PrefsStore (type 4), a view overlay (type 7), the lazily created ExecutorHolder,
 * or any value the caller gives. The key/value methods cast storage to PrefsStore, so they need an
 * instance built with type 4. Those methods edit only the in-memory map. loadFromPreferences
 * merges the "SdkPrefs" file into it, and saveToPreferences writes it back with Base64-encoded
 * keys and values. getExecutorHolder fills storage only while it is still null.
 */
package app.payment.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import app.layout.OverlayProvider;

import common.Component;

import dispatch.Dispatcher;

import executor.ExecutorHolder;

import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import prefs.PrefsStore;

import requests.Request;
import requests.RequestHandler;

public class BaseApi implements RequestHandler, Component, OverlayProvider {
    /**
     * Fixed at construction; it chooses what storage holds and how toString renders the instance.
     */
    public final int type;
    /**
     * Methods cast this without checking its class, so each method only works on an instance whose
     * storage matches the cast it makes.
     */
    public Object storage;

    public BaseApi(int type) {
        this.type = type;
        // Type 3 gets a HashMap, type 4 gets the shared PrefsStore, and every other type gets an
        // ArrayDeque.
        if (this.type != 3) {
            if (this.type != 4) {
                this.storage = new ArrayDeque();
            } else {
                // Locking on the class makes concurrent type-4 constructors create one PrefsStore,
                // which they all share.
                synchronized (PrefsStore.class) {
                    if (PrefsStore.instance == null) {
                        PrefsStore.instance = new PrefsStore();
                    }
                    storage = PrefsStore.instance;
                }
            }
        } else {
            storage = new HashMap();
        }
    }

    public final String getBaseUrl(String env) {
        // equals is called on the literal, so a null env does not throw; any value other than
        // exactly "TEST" selects the production base URL.
        return "TEST".equals(env) ? "https://test.cashfree.com/" : "https://www.cashfree.com/";
    }

    public final Map buildAuthHeaders(String token) {
        // String.concat throws NullPointerException on a null token.
        String bearerToken = "Bearer ".concat(token);

        HashMap map = new HashMap();
        map.put("Authorization", bearerToken);
        // Only a placeholder is logged, so the token itself never reaches the log.
        Log.d("BaseApi", String.format("%s :%s", "Authorization", "Bearer <redacted>"));
        return map;
    }

    // Always fails: ClassCastException when storage is set, else NullPointerException.
    @Override
    public final void handle(Request request) {
        PaymentUtils.assertNull(storage);
        throw null;
    }


    public final String getValueOrDefault(String key, String defaultValue) {
        // A missing key or a stored null value returns defaultValue unchanged.
        String value = ((PrefsStore) storage).values.get(key);

        if (value != null) {
            defaultValue = value;
        }
        return defaultValue;
    }

    /**
     * Removes the session keys from memory only; the "SdkPrefs" file keeps them until
     * saveToPreferences rewrites it.
     */
    public final void clearSession() {
        ((PrefsStore) storage).remove("selectedApp");
        ((PrefsStore) storage).remove("paymentCode");
        ((PrefsStore) storage).remove("tokenData");
        ((PrefsStore) storage).remove("token");
        ((PrefsStore) storage).remove("transactionId");
        ((PrefsStore) storage).remove("source");
        ((PrefsStore) storage).remove("orientation");
        ((PrefsStore) storage).remove("lastOrderID");
        ((PrefsStore) storage).remove("lastTokenData");
        ((PrefsStore) storage).remove("phonePeVersionCode");
        ((PrefsStore) storage).remove("selectedApp");
        ((PrefsStore) storage).remove("upiClientPackage");
        ((PrefsStore) storage).remove("app-sdk");
        ((PrefsStore) storage).remove("orderId");
        ((PrefsStore) storage).remove("orderAmount");
        ((PrefsStore) storage).remove("orderNote");
        ((PrefsStore) storage).remove("customerName");
        ((PrefsStore) storage).remove("customerPhone");
        ((PrefsStore) storage).remove("customerEmail");
        ((PrefsStore) storage).remove("notifyUrl");
        ((PrefsStore) storage).remove("paymentModes");
        ((PrefsStore) storage).remove("orderCurrency");
        ((PrefsStore) storage).remove("vendorSplit");
        ((PrefsStore) storage).remove("paymentOption");
        ((PrefsStore) storage).remove("card_number");
        ((PrefsStore) storage).remove("card_holder");
        ((PrefsStore) storage).remove("card_expiryMonth");
        ((PrefsStore) storage).remove("card_expiryYear");
        ((PrefsStore) storage).remove("card_cvv");
        ((PrefsStore) storage).remove("paymentCode");
        ((PrefsStore) storage).remove("paymentCode");
        ((PrefsStore) storage).remove("paymentCode");
        ((PrefsStore) storage).remove("upi_vpa");
        ((PrefsStore) storage).remove("AMAZON");
        ((PrefsStore) storage).remove("paymentModes");
        ((PrefsStore) storage).remove("paymentMode");
    }

    /**
     * String.valueOf turns every value into text, for example 10.5 becomes "10.5" and null becomes
     * "null".
     */
    public final void putValue(String key, Object value) {
        ((PrefsStore) storage).values.put(key, String.valueOf(value));
    }

    public final ExecutorHolder getExecutorHolder() {
        // Only an instance whose storage is still null, such as one built with the (type,
        // PaymentUtils) constructor, gets the shared holder; otherwise the existing storage is
        // cast.
        if (storage == null) {
            if (ExecutorHolder.instance == null) {
                ExecutorHolder holder = new ExecutorHolder();
                ExecutorHolder.instance = holder;
                // A single-thread executor runs submitted tasks one at a time, in the order they
                // are submitted.
                holder.executor = Executors.newSingleThreadExecutor();
                holder.dispatcher = new Dispatcher();
            }
            storage = ExecutorHolder.instance;
        }
        return (ExecutorHolder) storage;
    }

    // Merges the Base64-encoded entries of "SdkPrefs" into the store; values already in memory win.
    public final void loadFromPreferences(Context context) {
        PrefsStore store = (PrefsStore) storage;
        SharedPreferences sharedPreferences = context.getSharedPreferences("SdkPrefs", Context.MODE_PRIVATE);
        HashMap<String, String> map = new HashMap<>();
        Map<String, ?> all = sharedPreferences.getAll();
        HashMap<String, String> decoded = new HashMap<>();
        for (String encodedKey : all.keySet()) {
            // Keys and values are decoded with the default charset, matching saveToPreferences;
            // every stored value must be a String, or the cast throws ClassCastException.
            String key = new String(Base64.decode(encodedKey.getBytes(Charset.defaultCharset()), Base64.NO_WRAP));
            String encodedValue = (String) all.get(encodedKey);
            decoded.put(key, new String(Base64.decode(encodedValue.getBytes(Charset.defaultCharset()), Base64.NO_WRAP)));
        }
        for (Map.Entry<String, String> entry : decoded.entrySet()) {
            map.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // Copying memory over the file's entries makes the in-memory value win: a file token "a"
        // and a memory token "b" leave "b" in the store.
        map.putAll(store.values);
        store.values.putAll(map);
    }

    // Replaces "SdkPrefs" with the store's entries, keys and values Base64-encoded.
    public final void saveToPreferences(Context context) {
        PrefsStore store = (PrefsStore) storage;
        SharedPreferences.Editor editor = context.getSharedPreferences("SdkPrefs", Context.MODE_PRIVATE).edit();
        // Clearing first makes keys removed from memory, for example by clearSession, also
        // disappear from the file.
        editor.clear();
        for (Map.Entry<String, String> entry : store.values.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // A null value is passed to putString as null, which the editor treats as removing
            // that key.
            editor.putString(Base64.encodeToString(key.getBytes(Charset.defaultCharset()), Base64.NO_WRAP),
                    value == null ? null : Base64.encodeToString(value.getBytes(Charset.defaultCharset()), Base64.NO_WRAP));
        }
        // commit writes synchronously before returning, and its success flag is ignored.
        editor.commit();
    }

    /**
     * Leaves storage null, which is the state getExecutorHolder needs in order to install the
     * shared holder.
     */
    public BaseApi(int type, PaymentUtils utils) {
        this.type = type;
    }

    /**
     * Type 7 keeps the view's overlay so this instance can serve as an OverlayProvider.
     */
    public BaseApi(View view) {
        this.type = 7;
        this.storage = view.getOverlay();
    }

    /**
     * Stores any caller value; for type 10 it must be a String, because toString casts it.
     */
    public BaseApi(Object value, int type) {
        this.type = type;
        this.storage = value;
    }


    @Override
    public final String toString() {
        // Type 10 wraps the stored string in angle brackets, so "abc" renders as "<abc>"; every
        // other type falls back to Object.toString.
        switch (this.type) {
            case 10:
                return "<" + ((String) this.storage) + ">";
            default:
                return super.toString();
        }
    }
}
