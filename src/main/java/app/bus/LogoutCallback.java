/*
 * Turns a JSON reply that carries an XML profile into stored agent settings and a
 * payment-aggregator list on ProfileActivity. The JSON is parsed first, then the PROFILE string is
 * parsed as XML and walked with XPath. The screen moves on only after both loops finish. A JSON
 * error shows a toast, while an XML or XPath error is only logged; in both cases the user stays on
 * the profile screen.
 */
package app.bus;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import app.config.DialogHelper;
import app.config.PreferenceStore;
import app.config.XmlDocument;

import com.selvivia.activity.ProfileActivity;
import com.selvivia.activity.SearchBusActivity;
import com.selvivia.model.PAGG_LISTS;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Parses the app profile from the logout reply, stores agent settings in PreferenceStore, fills
 * the activity's aggregator list, then leaves for SearchBusActivity.
 */
public final class LogoutCallback implements Callback<String> {

    public final ProfileActivity activity;

    public LogoutCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            try {
                final JSONObject jsonObject = new JSONObject(response.body());
                // Only the first APP_PROFILE entry is read. A missing DATA, APP_PROFILE or PROFILE
                // key throws JSONException, which the outer catch handles with a toast.
                final String appProfile = jsonObject.getJSONObject("DATA").getJSONArray("APP_PROFILE").getJSONObject(0).getString("PROFILE");
                try {
                    final XmlDocument doc = new XmlDocument(appProfile);
                    final int count = doc.document.getElementsByTagName("AGENTS").getLength();
                    // XPath positions start at 1, so the loop runs from 1 to count. Each pass
                    // writes the same four preference keys, so with two AGENTS elements only the
                    // second one's values remain stored.
                    for (int i = 1; i <= count; i++) {
                        final String sPath = String.format("/APP_PROFS/AGENT_MST/AGENTS[%1$s]", i);
                        final String AGENT_ID = doc.evaluateXPath(sPath + "/@AGENT_ID");
                        final String AGENT_CD = doc.evaluateXPath(sPath + "/@AGENT_CD");
                        final String RES_START_DATE = doc.evaluateXPath(sPath + "/@MIN_RES_DATE");
                        final String RES_END_DATE = doc.evaluateXPath(sPath + "/@MAX_RES_DATE");
                        Log.d("TAG", "onResponse:AGENT_CD " + AGENT_CD);
                        Log.d("TAG", "onResponse:RES_START_DATE " + RES_START_DATE);

                        PreferenceStore.putString(activity.getApplicationContext(), "AGENT_ID", AGENT_ID);
                        PreferenceStore.putString(activity.getApplicationContext(), "AGENT_CD", AGENT_CD);
                        PreferenceStore.putString(activity.getApplicationContext(), "MIN_RES_DATE", RES_START_DATE);
                        PreferenceStore.putString(activity.getApplicationContext(), "MAX_RES_DATE", RES_END_DATE);
                    }
                    // Aggregators are appended to activity.aggregatorLists, which is not cleared
                    // here. A second reply would add the same entries again.
                    final int countPagg = doc.document.getElementsByTagName("PAY_AGG").getLength();
                    for (int i = 1; i <= countPagg; i++) {
                        PAGG_LISTS pagg_item = new PAGG_LISTS();
                        String sPath = String.format("/APP_PROFS/PAY_AGG_MST/PAY_AGG[%1$s]", i);
                        final String PAGG_ID = doc.evaluateXPath(sPath + "/@PAGG_ID");
                        final String PAGG_NAME = doc.evaluateXPath(sPath + "/@PAGG_NAME");
                        Log.d("TAG", "onResponse: PAGG_ID " + PAGG_ID);
                        Log.d("TAG", "onResponse: PAGG_NAME " + PAGG_NAME);
                        doc.evaluateXPath(sPath + "/@PAGG_CD");
                        pagg_item.paggId = PAGG_ID;
                        pagg_item.paddName = PAGG_NAME;
                        activity.aggregatorLists.add(pagg_item);
                        Log.d("TAG", "GetConsAppProfile: pagg_lists " + activity.aggregatorLists);
                    }
                    // aggregatorData gets a reference to the same list object, so later changes to
                    // either name show in both.
                    activity.aggregatorData.paggLists = activity.aggregatorLists;
                    PreferenceStore.putString(activity, "false", "true");
                    Toast.makeText(activity, "User Logged Out", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(activity, SearchBusActivity.class);
                    activity.startActivity(intent);
                    // finish() removes ProfileActivity from the stack, so Back from the search
                    // screen does not return to it.
                    activity.finish();

                } catch (Exception e) {
                    DialogHelper.logException(e);
                }
                // This runs even when the XML step failed, because the inner catch swallows the
                // error.
                Log.d("TAG", "onResponse: APP_PROFILE =" + appProfile);
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(activity.getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // An unsuccessful HTTP status is only logged, and the user gets no message.
            Log.d("TAG", "onResponse: response.message() " + response.message());
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {

    }
}
