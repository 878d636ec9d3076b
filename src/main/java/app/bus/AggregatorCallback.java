/*
 * Handles the app-profile reply for PaymentDoConfirm. The JSON body carries an XML profile string.
 * XPath reads that profile to store the agent identity in preferences and to fill the activity's
 * payment-aggregator list, and only then is the payment bottom sheet shown. The callback writes
 * straight into the activity's paggLists, which BcIdCallback later tests for emptiness. The
 * AGENT_CD stored here is read back by TransactionCallbacks to build a transaction id. Failures
 * end in toasts or a message dialog, and nothing is retried.
 */
package app.bus;

import android.util.Log;
import android.widget.Toast;

import com.selvivia.activity.PaymentDoConfirm;
import com.selvivia.model.AggregatorData;
import com.selvivia.model.PAGG_LISTS;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import app.config.DialogHelper;
import app.config.PreferenceStore;
import app.config.XmlDocument;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AggregatorCallback implements Callback<String> {

    public final PaymentDoConfirm activity;

    public AggregatorCallback(PaymentDoConfirm paymentDoConfirm) {
        this.activity = paymentDoConfirm;
    }

    @Override
    public final void onResponse(Call<String> apiCall, Response<String> apiResponse) {
        Log.d(this.activity.logTag, "onResponse_288: " + apiResponse.body());
        String appProfile = null;
        if (apiResponse.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(apiResponse.body());
                // The expected shape is DATA.APP_PROFILE[0].PROFILE. A missing key or an empty
                // APP_PROFILE array throws JSONException, and the outer handler then toasts that
                // exception's message.
                JSONObject object = jsonObject.getJSONObject("DATA");
                JSONArray jsonArray = object.getJSONArray("APP_PROFILE");
                appProfile = jsonArray.getJSONObject(0).getString("PROFILE");

                // XML and XPath errors are caught here on their own, so a bad profile shows
                // "Parsing Error" instead of a JSON message, and the APP_PROFILE log below still
                // runs.
                try {
                    XmlDocument xmlDocument = new XmlDocument(appProfile);
                    String agentPath;
                    String agentIdValue;
                    String agentCd;
                    String paggId;
                    String paggName;
                    AggregatorData aggregatorData;
                    // The count covers every AGENTS element anywhere in the document, while the
                    // paths below only reach those under /APP_PROFS/AGENT_MST. XPath positions
                    // start at 1, so the loop runs from 1 to the count inclusive.
                    int agentCount = xmlDocument.document.getElementsByTagName("AGENTS").getLength();
                    for (int i = 1; i <= agentCount; i++) {
                        agentPath = String.format("/APP_PROFS/AGENT_MST/AGENTS[%1$s]", new Object[]{i});
                        agentIdValue = xmlDocument.evaluateXPath(agentPath + "/@AGENT_ID");
                        agentCd = xmlDocument.evaluateXPath(agentPath + "/@AGENT_CD");
                        Log.d(this.activity.logTag, "onResponse:AGENT_CD " + agentCd);
                        // Each pass writes the same two keys, so with several agents the last
                        // one's ID and code remain. With none, the stored values are left as they
                        // were.
                        PreferenceStore.putString(this.activity.getApplicationContext(), "AGENT_ID", agentIdValue);
                        PreferenceStore.putString(this.activity.getApplicationContext(), "AGENT_CD", agentCd);
                    }
                    // The same 1-based walk is used for aggregators: a count of 2 gives the paths
                    // PAY_AGG[1] and PAY_AGG[2].
                    int paggCount = xmlDocument.document.getElementsByTagName("PAY_AGG").getLength();
                    for (int j = 1; j <= paggCount; j++) {
                        PAGG_LISTS paggItem = new PAGG_LISTS();
                        String format = String.format("/APP_PROFS/PAY_AGG_MST/PAY_AGG[%1$s]", new Object[]{Integer.valueOf(j)});
                        paggId = xmlDocument.evaluateXPath(format + "/@PAGG_ID");
                        paggName = xmlDocument.evaluateXPath(format + "/@PAGG_NAME");
                        Log.d(this.activity.logTag, "onResponse: PAGG_ID " + paggId);
                        Log.d(this.activity.logTag, "onResponse: PAGG_NAME " + paggName);
                        paggItem.paggId = paggId;
                        paggItem.paddName = paggName;
                        // Items are appended to whatever the activity's list already holds.
                        this.activity.paggLists.add(paggItem);
                    }
                    // The sheet opens only after the loop, so it sees every aggregator parsed from
                    // this reply.
                    PaymentDoConfirm.showPayBottomSheet(this.activity);
                    Log.d(this.activity.logTag, "GetConsAppProfile: pagg_lists " + this.activity.paggLists);
                    aggregatorData = new AggregatorData();
                    aggregatorData.paggLists = this.activity.paggLists;
                } catch (Exception e) {
                    DialogHelper.logException(e);
                    Toast.makeText(this.activity, "Parsing Error", Toast.LENGTH_SHORT).show();
                }

                // Reached whether or not the XML step succeeded, but only once PROFILE was read
                // from the JSON.
                Log.d("TAG", "onResponse: APP_PROFILE =" + appProfile);
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(this.activity.getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // A non-2xx reply is expected to carry a JSON error body with a "message" field. An
            // unreadable body or a missing field both end in the generic PARSING ERROR dialog.
            try {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(apiResponse.errorBody().string());
                } catch (IOException e) {
                    e.printStackTrace();
                    DialogHelper.showMessageDialog("PARSING ERROR", "ERROR", this.activity.activity);
                    return;
                }
                DialogHelper.showMessageDialog(jsonObject.getString("message"), "ERROR", this.activity.activity);
            } catch (JSONException e) {
                e.printStackTrace();
                DialogHelper.showMessageDialog("PARSING ERROR", "ERROR", this.activity.activity);
            }
        }
    }

    @Override
    public final void onFailure(Call<String> apiCall, Throwable t) {
        String errorMessage;
        // SocketTimeoutException and ConnectException both extend IOException, so the first test
        // alone sends every I/O failure to "Connection Issue". Any other throwable shows its own
        // message.
        if ((t instanceof IOException) || (t instanceof SocketTimeoutException) || (t instanceof ConnectException)) {
            errorMessage = "Connection Issue";
        } else {
            try {
                errorMessage = t.getMessage();
            } catch (Exception e) {
                e.getMessage();
                e.printStackTrace();
                errorMessage = "Parsing Error";
            }
        }
        DialogHelper.showMessageDialog(errorMessage, "FAILED", this.activity.activity);
    }
}
