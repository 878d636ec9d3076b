/*
 * Thin wrappers over SharedPreferences. String values live in the default preferences under a key
 * combined by PaymentUtils.concatThree from the caller's key, "/" and "msrtc". The three string
 * methods build that key the same way, so they read and write the same entries. A list of
 * Pass_Master_data is stored as one JSON string in its own private file.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.payment.core.PaymentUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvivia.model.MasterList.Pass_Master_data;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * (常用)<br>SharedPreferences ：类似Map集合，存值与取值；差别：可实现持久化储存键值对
 * */
public final class PreferenceStore
{
    public static String getString(Context context, String key) {
        String APPEND_TEXT_FORMAT = "/";
        String lcCode = "msrtc";
        String value = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(PaymentUtils.concatThree(key, APPEND_TEXT_FORMAT, lcCode),"");
        // Missing keys come back as "", never null.
        return value != null ? value : "";
    }
    public static void removeKey(Context context, String key) {
        String APPEND_TEXT_FORMAT = "/";
        String lcCode = "msrtc";
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = preference.edit();
        editor.remove(PaymentUtils.concatThree(key, APPEND_TEXT_FORMAT, lcCode));
        // apply() writes in the background. A read in the same process right after sees the
        // change, but the write can still be lost if the process dies first.
        editor.apply();
    }

    public static void putString(Context context, String key,String value) {
        String APPEND_TEXT_FORMAT = "/";
        String lcCode = "msrtc";
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit().putString(PaymentUtils.concatThree(key,APPEND_TEXT_FORMAT,lcCode),value).apply();
    }

    public static ArrayList<Pass_Master_data> getPassMasterList(Context context) {
        SharedPreferences settings;
        ArrayList<Pass_Master_data> passMasterList;
        settings = context.getSharedPreferences("PASS_MASTER_PREF", Context.MODE_PRIVATE);
        // A null default means that if nothing was saved, Gson receives null and the method
        // returns null, not an empty list.
        String jsonArrlist = settings.getString("KEY_ARRAY_LIST",null);
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type, so Gson builds Pass_Master_data objects
        // instead of generic maps.
        Type type = new TypeToken<ArrayList<Pass_Master_data>>() {
        }.getType();
        passMasterList = gson.fromJson(jsonArrlist, type);
        return passMasterList;
    }

    public static void savePassMasterList(Context context, List<Pass_Master_data> passMasterList) {

        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = context.getSharedPreferences("PASS_MASTER_PREF", Context.MODE_PRIVATE);
        editor = settings.edit();

        Gson gson = new Gson();
        // Replaces any previously saved list as a whole.
        editor.putString("KEY_ARRAY_LIST", gson.toJson(passMasterList));

        editor.apply();
    }
}
