/*
 * Cancels a booking when the user confirms the receipt screen's dialog, then chains the follow-up
 * requests. The request body pairs a hdr object built from ReceiptActivity fields with the dtl
 * array that RefundAmountCallback built from the selected passengers. On a successful cancellation
 * it sends the email, reads the new BC_ID, sends the SMS, asks for a refund id and then checks the
 * refund status. Each later step runs only if the step before it parsed cleanly. All state is read
 * from or written to the activity, so bookingArray and totalRefund must be filled before the
 * dialog is confirmed.
 */
package app.bus;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.selvivia.activity.ReceiptActivity;
import com.selvivia.activity.SearchBusActivity;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CancelTicketClickListener implements DialogInterface.OnClickListener {

    public final ReceiptActivity activity;

    public CancelTicketClickListener(ReceiptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The header identifies the original booking and the consumer, and carries the full ticket
        // amount. It is sent alongside the per-passenger refund lines.
        JSONObject jsonObjectHDR = new JSONObject();
        try {
            jsonObjectHDR.put("BOOK_MODE", activity.bookMode);
            jsonObjectHDR.put("BOOK_BC_ID", activity.bookingId);
            jsonObjectHDR.put("CONS_ID", activity.consId);
            jsonObjectHDR.put("TOTAL_TKT_AMT", activity.totalAmount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject data = new JSONObject();
        try {
            data.put("hdr", jsonObjectHDR);
            data.put("dtl", activity.bookingArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // These logs print the exact payload, which is the quickest way to check what the server
        // received.
        Log.d(activity.tag, "onClick: jsonObjectHDR " + jsonObjectHDR);
        Log.d(activity.tag, "onClick: jsonArrayDTL " + activity.bookingArray);
        Log.d(activity.tag, "onClick: data " + data);

        // The server takes the whole payload as one JSON string, not as a form or typed object.
        activity.apiService.cancelTicket(data.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    // The button is relabelled here and given a new listener further down, so a
                    // later tap goes home instead of reopening the cancel dialog.
                    activity.cancelButton.setText("Home");

                    try {
                        // The email goes out before BC_ID is read, so it is sent even
                        // when the reply lacks BC_ID; the SMS carries the BC_ID.
                        activity.sendTicketEmail(activity.cancelSubject, "C");
                        // If the reply has no BC_ID, getString throws and the catch below skips
                        // the SMS and both refund calls. The listener swap and navigation further
                        // down still run.
                        JSONObject jsonObject = new JSONObject(response.body());
                        activity.bcId = jsonObject.getString("BC_ID");
                        Log.d(activity.tag, "onResponse: nBC_ID " + activity.bcId);
                        activity.sendSmsTicket();

                        JSONObject data = new JSONObject();
                        data.put("BC_ID", activity.bcId);
                        data.put("OLD_BC_ID", activity.bookingId);
                        // totalRefund is the sum of all refund amounts collected by
                        // RefundAmountCallback, for example 350 for refunds of 150 and 200.
                        data.put("REF_AMT", activity.totalRefund);
                        data.put("TXN_ID", activity.payTransNo);
                        data.put("AGENT_CD", activity.agentCd);
                        data.put("PAGG_ID", activity.paggId);

                        // BC_ID is the id returned by the cancellation and OLD_BC_ID is the
                        // booking being cancelled, so the refund is tied to both.
                        activity.apiService.createPaytmRefundId(data.toString()).enqueue(new Callback<String>() {

                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                Log.d(activity.tag, "onResponse: createPaytmRefundId " + response.body());
                                if (response.isSuccessful()) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response.body());
                                        // Expects the reply shaped as body.resultInfo with
                                        // resultStatus and resultMsg, plus body.refundAmount. If
                                        // any key is missing, a JSONException skips the status
                                        // check. The parsed values are only logged and do not
                                        // change the flow.
                                        JSONObject body = jsonObject.getJSONObject("body");
                                        JSONObject resultInfo = body.getJSONObject("resultInfo");
                                        String resStatus = resultInfo.getString("resultStatus");
                                        String resMsg = resultInfo.getString("resultMsg");
                                        String refundedAmt = body.getString("refundAmount");
                                        Log.d(activity.tag, "onResponse: resStatus " + resStatus);
                                        Log.d(activity.tag, "onResponse: resMsg " + resMsg);
                                        Log.d(activity.tag, "onResponse: refundedAmt " + refundedAmt);
                                        Log.d(activity.tag, "onResponse: resInfo " + resultInfo);
                                        JSONObject data = new JSONObject();
                                        data.put("BC_ID", activity.bcId);
                                        data.put("OLD_BC_ID", activity.bookingId);
                                        // The status check sends RR_ID from activity.rrId together
                                        // with the same BC_ID, OLD_BC_ID, agent and aggregator
                                        // fields.
                                        data.put("RR_ID", activity.rrId);
                                        data.put("AGENT_CD", activity.agentCd);
                                        data.put("PAGG_ID", activity.paggId);
                                        activity.apiService.checkPaytmRefStatus(data.toString()).enqueue(new Callback<String>() {

                                            @Override
                                            public void onResponse(Call<String> call, Response<String> response) {
                                                Log.d(activity.tag, "onResponse: checkPaytmRefStatus " + response.body());
                                                // Both outcomes of the status check end on
                                                // SearchBusActivity. NEW_TASK with CLEAR_TASK
                                                // empties the back stack, so Back cannot return to
                                                // the receipt.
                                                Intent intent1 = new Intent(activity.getApplicationContext(), SearchBusActivity.class);
                                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                activity.startActivity(intent1);
                                            }

                                            @Override
                                            public void onFailure(Call<String> call, Throwable t) {
                                                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                                                Intent intent1 = new Intent(activity.getApplicationContext(), SearchBusActivity.class);
                                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                activity.startActivity(intent1);
                                            }
                                        });

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                // If the refund-id request fails, the user only sees the error
                                // text and no status check follows.
                                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Replaces the listener that opened this dialog, so the button now acts as
                    // Home.
                    activity.cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                            Intent homeIntent = new Intent(activity, SearchBusActivity.class);
                            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(homeIntent);

                        }
                    });

                    // These lines run right after the refund request is enqueued. Navigation does
                    // not wait for the refund chain, whose callbacks still reference the activity.
                    String getResponse = response.body();
                    Toast.makeText(activity, "TICKET HAS BEEN CANCELLED SUCCESSFULLY..!", Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(activity, SearchBusActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(i);
                    Log.d(activity.tag, "onResponse: getResponse : " + getResponse);
                } else {
                    // A failed cancellation only shows response.message(). The button keeps its old text
                    // and listener.
                    Toast.makeText(activity, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure of the cancellation only shows the throwable's message.
                // Nothing on the activity is changed.
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
