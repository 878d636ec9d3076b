/*
 * Handles one passenger's refund quote while a cancellation is being set up. It reads REF_AMT and
 * records the passenger and refund on ReceiptActivity. It then updates the displayed total and
 * rebuilds the dtl array that CancelTicketClickListener sends. One callback exists per quoted
 * passenger, and all of them share activity state through RefundContext, so results pile up in the
 * order replies arrive.
 */
package app.bus;

import android.util.Log;
import android.widget.Toast;

import com.selvivia.model.RefundData.RefundModel;
import com.selvivia.model.ticketDetails.PassengersModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RefundAmountCallback implements Callback<String> {

    public final RefundContext context;
    public final PassengersModel passenger;
    public final RefundModel refund;

    public RefundAmountCallback(RefundContext context, PassengersModel passenger, RefundModel refund) {
        this.context = context;
        this.passenger = passenger;
        this.refund = refund;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            try {
                final JSONObject getResponse = new JSONObject(response.body());
                // REF_AMT must be an integer string. A value like "12.5" throws
                // NumberFormatException, caught with the JSONException below: the passenger is not added.
                context.activity.refundAmount = Integer.parseInt(getResponse.getString("REF_AMT"));
                // activity.refundAmount holds only the latest quote. The passenger object keeps
                // its own copy, and the total loop below relies on that copy.
                passenger.refundAmount = context.activity.refundAmount;
                context.activity.cancelPassengers.add(passenger);
                context.activity.totalRefund += context.activity.refundAmount;
                // The total is recomputed from the list rather than taken from totalRefund. With
                // refunds of 150 and 200, the text shows 350.
                int calRefAmt = 0;
                for (int i = 0; i < context.activity.cancelPassengers.size(); i++) {
                    calRefAmt += context.activity.cancelPassengers.get(i).refundAmount;
                }

                context.view.setText("Your Refund amount is :" + calRefAmt);
                Log.d(context.activity.tag, "onResponse: calTotFare : " + context.activity.totalRefund);
                // The refund model takes this quote and is queued in tktList alongside the
                // passenger.
                refund.setRefAmt(context.activity.refundAmount);
                context.activity.tktList.add(refund);
                Log.d(context.activity.tag, "onResponse: refAMT >>>" + context.activity.refundAmount);
                Log.d(context.activity.tag, "onClick: refund :" + context.activity.refundAmount);
                // Both arrays are rebuilt from the whole passenger list on every reply. After
                // quotes for two passengers, bookingArray holds two objects, each with SEAT_ID,
                // BOOK_SRL_NO and REF_AMT.
                context.activity.detailsArray = new JSONArray();
                context.activity.bookingArray = new JSONArray();
                for (int j = 0; j < context.activity.cancelPassengers.size(); j++) {
                    JSONObject dtlObject = new JSONObject();
                    try {
                        PassengersModel mPassengers = context.activity.cancelPassengers.get(j);
                        // After the loop, selectedSrlNo holds the serial number of the last
                        // passenger in the list.
                        context.activity.selectedSrlNo = mPassengers.srlNo;
                        final String BOOK_SRL_NO = mPassengers.srlNo;

                        final String SEAT_ID = mPassengers.selectedSeatId;
                        Log.d(context.activity.tag, "onClick: seatId : " + SEAT_ID);
                        dtlObject.put("SEAT_ID", SEAT_ID);
                        dtlObject.put("BOOK_SRL_NO", BOOK_SRL_NO);
                        dtlObject.put("REF_AMT", mPassengers.refundAmount);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    context.activity.bookingArray.put(dtlObject);
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            // A non-success status shows a generic toast and records nothing for this passenger.
            Toast.makeText(context.activity, "ERROR!!!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // A network failure is only printed. The passenger is not added and the total is
        // unchanged.
        t.printStackTrace();
        t.getMessage();
    }
}
