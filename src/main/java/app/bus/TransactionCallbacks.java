/*
 * Receives the Pine Labs payment SDK's result callbacks for PaymentDoConfirm. Because
 * onTransactionResponse carries no result data, it asks the server for the transaction's status.
 * The request is keyed by an id built from the stored AGENT_CD and the activity's bookingCode, and
 * the reply decides whether SUCCESS or FAILURE is saved. Start failures and errors only show the
 * SDK's message as a toast.
 */
package app.bus;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.pinelabs.sdk.IPinePGResponseCallback;
import com.selvivia.activity.PaymentDoConfirm;
import com.selvivia.activity.SearchBusActivity;

import network.ApiClient;
import app.config.DialogHelper;
import app.config.PreferenceStore;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;
import org.json.JSONException;
import org.json.JSONObject;

public final class TransactionCallbacks implements IPinePGResponseCallback {

    public final PaymentDoConfirm activity;

    public TransactionCallbacks(PaymentDoConfirm paymentDoConfirm) {
        this.activity = paymentDoConfirm;
    }

    @Override
    public final void onError(String message) {
        Toast.makeText(this.activity, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onStartFailed(String message) {
        Toast.makeText(this.activity, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onTransactionResponse() {
        Log.d("TAG", "onTransactionResponse: ");
        JSONObject jsonObject = new JSONObject();
        try {
            // The id joins the AGENT_CD stored by AggregatorCallback and the bookingCode stored by
            // BcIdCallback. With "A7" and "55" it is "ORD_CONS_A7_55".
            jsonObject.put("TRANS_ID", "ORD_CONS_" + PreferenceStore.getString(this.activity.getApplicationContext(), "AGENT_CD") + "_" + this.activity.bookingCode);
            jsonObject.put("TRANS_TYPE", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The lookup is asynchronous, so its result is handled in the anonymous callback, not
        // here.
        ApiClient.getInstance(this.activity.getApplicationContext()).getService().getTransactionStatus(jsonObject.toString()).enqueue(new Callback<String>() {

            @Override
            public final void onResponse(Call<String> apiCall, Response<String> apiResponse) {
                Log.d(TransactionCallbacks.this.activity.logTag, "onResponse: response " + apiResponse.body());
                String body = apiResponse.body();
                try {
                    // An unsuccessful reply has no body: "null" is no JSON object, so it ends in the parse error below.
                    JSONObject responseJson = new JSONObject(String.valueOf(body));
                    // All three ppc_ keys are required. A missing one shows PARSING ERROR and
                    // saves no status.
                    String txnMessage = responseJson.getString("ppc_TxnResponseMessage");
                    String parentTxnMessage = responseJson.getString("ppc_ParentTxnResponseMessage");
                    String pinePGTransactionId = responseJson.getString("ppc_PinePGTransactionID");
                    // An exact match on the parent message decides the result. The PinePG
                    // transaction id and the transaction message are saved in both cases.
                    if (parentTxnMessage.equals("SUCCESS")) {
                        TransactionCallbacks.this.activity.savePaymentStatus("SUCCESS", pinePGTransactionId, txnMessage);
                    } else {
                        TransactionCallbacks.this.activity.savePaymentStatus("FAILURE", pinePGTransactionId, txnMessage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogHelper.showMessageDialog("PARSING ERROR", "ERROR", TransactionCallbacks.this.activity.activity);
                }
            }

            @Override
            public final void onFailure(Call<String> apiCall, Throwable t) {
                // A transport failure saves no status. It shows a toast and clears the task back
                // to a fresh SearchBusActivity.
                Log.d(TransactionCallbacks.this.activity.logTag, "onFailure: error " + t.getMessage());
                Toast.makeText(TransactionCallbacks.this.activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(TransactionCallbacks.this.activity.getApplicationContext(), SearchBusActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                TransactionCallbacks.this.activity.startActivity(intent);
            }
        });
    }

    /**
     * Not one of the overridden SDK callbacks here; it only shows a fixed toast.
     */
    public final void internetNotAvailable() {
        Toast.makeText(this.activity, "INTERNET NOT CONNECTED", Toast.LENGTH_LONG).show();
    }
}
