/*
 * Handles the Paytm token reply for PaymentDoConfirm and starts the Paytm transaction from it. A
 * successful body supplies TOKEN, ORDER_ID and RR_ID. The ids are stored on the activity and
 * combined with its totalAmount and bookingCode into a PaytmOrder, which a TransactionManager then
 * runs on this activity. The anonymous callback maps the outcome. A cancel returns the user to a
 * fresh SearchBusActivity, a finished transaction is saved through savePaymentStatus, and network
 * or page errors only show a toast.
 */
package app.bus;

import retrofit2.Callback;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;
import com.selvivia.activity.PaymentDoConfirm;
import com.selvivia.activity.SearchBusActivity;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Objects;

import app.config.DialogHelper;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Response;

public final class TokenCallback implements Callback<String> {

    public final PaymentDoConfirm activity;

    public TokenCallback(PaymentDoConfirm paymentDoConfirm) {
        this.activity = paymentDoConfirm;
    }

    @Override
    public final void onResponse(Call<String> apiCall, Response<String> apiResponse) {
        // Logs the Response object itself, which shows the status line and URL rather than the
        // body.
        Log.d(this.activity.logTag, "onResponse: token response " + apiResponse.toString());
        if (apiResponse.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(apiResponse.body());
                // All three keys are required. A missing one ends in the PARSING ERROR dialog, and
                // any ids read before it stay overwritten on the activity.
                String token = jsonObject.getString("TOKEN");
                this.activity.orderId = jsonObject.getString("ORDER_ID");
                this.activity.rrId = jsonObject.getString("RR_ID");
                Log.d(this.activity.logTag, "onResponse: aaaa ");
                Log.d(this.activity.logTag, "onResponse: ORDER_ID " + this.activity.orderId);
                // The order uses ORDER_ID from this reply, while the callback URL ends with the
                // bookingCode set by BcIdCallback. For example, bookingCode "55" gives a URL
                // ending in ORDER_ID=ORD_CONS_MH_55.
                PaytmOrder paytmOrder = new PaytmOrder(this.activity.orderId, token, this.activity.totalAmount, "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=ORD_CONS_MH_" + this.activity.bookingCode);
                // The callback object below is the only route by which the transaction outcome
                // reaches the activity.
                TransactionManager paytmTransaction = new TransactionManager(paytmOrder, new PaytmPaymentTransactionCallback() {
                    public final void onTransactionCancel() {
                        Log.d(TokenCallback.this.activity.logTag, "onTransactionCancel: cancelled");
                        // Cancelling drops the whole back stack and opens a new SearchBusActivity,
                        // so the user does not land back on the payment screen. No status is
                        // saved.
                        PaymentDoConfirm paymentDoConfirm = TokenCallback.this.activity;
                        Objects.requireNonNull(paymentDoConfirm);
                        Toast.makeText(paymentDoConfirm, "You cancelled the process ", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(paymentDoConfirm.activity, SearchBusActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        paymentDoConfirm.startActivity(intent);
                    }

                    // Only a toast: the user stays on the current screen and no status is saved.
                    public final void networkNotAvailable() {
                        Log.d(TokenCallback.this.activity.logTag, "networkNotAvailable: ");
                        Toast.makeText(TokenCallback.this.activity, "networkNotAvailable", Toast.LENGTH_SHORT).show();
                    }

                    public final void onErrorLoadingWebPage() {
                        Log.d(TokenCallback.this.activity.logTag, "onErrorLoadingWebPage: ");
                        Toast.makeText(TokenCallback.this.activity, "onErrorLoadingWebPage", Toast.LENGTH_SHORT).show();
                    }

                    // Shows the same log and toast text as networkNotAvailable.
                    public final void onError() {
                        Log.d(TokenCallback.this.activity.logTag, "networkNotAvailable: ");
                        Toast.makeText(TokenCallback.this.activity, "networkNotAvailable", Toast.LENGTH_SHORT).show();
                    }

                    public final void onTransactionResponse(Bundle bundle) {
                        // A null bundle is ignored, so no status is saved for it.
                        if (bundle != null) {
                            // The match ignores case, so "txn_success" also counts as success. Any
                            // other status saves FAILURE with an empty id and message, without
                            // reading TXNID or RESPMSG.
                            if (bundle.getString("STATUS").equalsIgnoreCase("TXN_SUCCESS")) {
                                String txnId = bundle.getString("TXNID");
                                String respMsg = bundle.getString("RESPMSG");
                                Log.d(TokenCallback.this.activity.logTag, "onTransactionResponse:txn_id " + txnId);
                                Log.d(TokenCallback.this.activity.logTag, "onTransactionResponse:resMsg " + respMsg);
                                TokenCallback.this.activity.savePaymentStatus("SUCCESS", txnId, respMsg);
                            } else {
                                TokenCallback.this.activity.savePaymentStatus("FAILURE", "", "");
                            }
                        }
                    }
                });
                // Both settings are applied before startTransaction, which begins the flow on this
                // activity.
                paytmTransaction.setAppInvokeEnabled(false);
                paytmTransaction.setShowPaymentUrl("https://securegw.paytm.in/theia/api/v1/showPaymentPage");
                paytmTransaction.startTransaction(this.activity);
            } catch (JSONException e) {
                e.printStackTrace();
                DialogHelper.showMessageDialog("PARSING ERROR", "ERROR", this.activity.activity);
            }
        } else {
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
        // Every I/O failure, timeouts and refused connections included, becomes "Connection
        // Issue". Other throwables show their own message.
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
