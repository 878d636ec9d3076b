/*
 * Handles a tap on a passenger row in the cancel list by flipping its checkbox and updating the
 * refund state on the activity reached through the adapter's listener, cast to RefundContext.
 * Ticking stores the passenger's serial number and asks the server for that passenger's refund
 * amount, and RefundAmountCallback takes the reply. Unticking drops the passenger from
 * cancelPassengers and bookingArray, lowers totalRefund and shows the new sum in the context's
 * text view.
 */
package app.ticketing.ui;

import android.util.Log;
import android.view.View;

import com.selvivia.model.RefundData.RefundModel;
import com.selvivia.model.ticketDetails.PassengersModel;

import org.json.JSONException;
import org.json.JSONObject;

import app.bus.RefundAmountCallback;
import app.bus.RefundContext;

public final class PassengerCheckListener implements View.OnClickListener{

    public final CancelTicketAdapter adapter;
    public final CancelTicketAdapter.PassengerViewHolder holder;
    public final PassengersModel passenger;
    public PassengerCheckListener(CancelTicketAdapter adapter, CancelTicketAdapter.PassengerViewHolder holder, PassengersModel passenger){
        this.adapter=adapter;
        this.holder=holder;
        this.passenger=passenger;
    }

    @Override
    public final void onClick(View view) {

        // The checkbox is flipped first, so the branch below follows its new state.
        holder.checkBox.setChecked(!holder.checkBox.isChecked());

        if (holder.checkBox.isChecked()) {
            passenger.mSelected = true;
            RefundContext refundContext = (RefundContext) adapter.listener;

            // This empty model is handed to RefundAmountCallback together with the passenger.
            RefundModel refundModel = new RefundModel();
            refundContext.activity.selectedSrlNo= passenger.srlNo;
            String tag = refundContext.activity.tag;
            Log.d(tag, "onItemCheck: mySerialId_564 : "+ refundContext.activity.selectedSrlNo);

            // An empty serial number sends no request, but the passenger is still marked selected.
            if (!refundContext.activity.selectedSrlNo.equals("")) {

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("BC_ID", refundContext.activity.bookingId);
                    jsonObject.put("SRL_NO",refundContext.activity.selectedSrlNo);

                } catch (JSONException e) {
                    // If a put fails, the request is still sent with whatever keys were already
                    // added.
                    e.printStackTrace();
                }
                refundContext.activity.apiService.getRefundAmount(jsonObject.toString()).enqueue(new RefundAmountCallback(refundContext,passenger,refundModel));

            }
            Log.d(refundContext.activity.tag, "onItemCheck:add item : "+ passenger.toString());
            Log.d(refundContext.activity.tag, "onItemCheck: currentSelectedItems List : "+ refundContext.activity.cancelPassengers);
        } else {
                passenger.mSelected = false;
                RefundContext refundContext = (RefundContext) adapter.listener;
                refundContext.activity.cancelPassengers.remove(passenger);
                // The shown amount is the int sum of refundAmount over the passengers still in
                // cancelPassengers. An empty list shows 0.
                int totalAmount = 0;
                for (int i = 0; i < refundContext.activity.cancelPassengers.size(); i++) {
                    totalAmount = totalAmount + refundContext.activity.cancelPassengers.get(i).refundAmount;
                }
            // totalRefund drops by this passenger's refundAmount, while the text below shows the
            // fresh sum from cancelPassengers, so the two are updated separately.
            refundContext.activity.totalRefund = refundContext.activity.totalRefund - passenger.refundAmount;
            // The cancel request lists only the passengers still ticked.
            for (int i = refundContext.activity.bookingArray == null ? -1 : refundContext.activity.bookingArray.length() - 1; i >= 0; i--) {
                if (passenger.srlNo.equals(refundContext.activity.bookingArray.optJSONObject(i).optString("BOOK_SRL_NO"))) {
                    refundContext.activity.bookingArray.remove(i);
                }
            }

            refundContext.view.setText("Your Refund amount is :" + totalAmount);

        }
    }
}
