package app.ticketing.ui;

import android.util.Log;
import android.view.View;

import com.selvivia.model.RefundData.RefundModel;
import com.selvivia.model.ticketDetails.PassengersModel;

import org.json.JSONException;
import org.json.JSONObject;

import app.bus.RefundAmountCallback;
import app.bus.RefundContext;

/**
 * Toggles a passenger's cancel selection. Checking requests that passenger's refund amount;
 * unchecking recomputes the shown total.
 */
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

        // The checkbox itself is not clickable, so the row click flips it here and the new state
        // picks the branch below.
        holder.checkBox.setChecked(!holder.checkBox.isChecked());

        if (holder.checkBox.isChecked()) {
            passenger.mSelected = true;
            CancelTicketAdapter.CancelTicketCallback myCallback = adapter.listener;
            // The adapter's listener must be a RefundContext, or this cast throws
            // ClassCastException.
            RefundContext act = (RefundContext) myCallback;

            RefundModel refundModel = new RefundModel();
            act.activity.selectedSrlNo= passenger.srlNo;
            String tag = act.activity.tag;
            Log.d(tag, "onItemCheck: mySerialId_564 : "+ act.activity.selectedSrlNo);

            // An empty serial number skips the refund request, but the passenger stays marked
            // selected.
            if (!act.activity.selectedSrlNo.equals("")) {

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("BC_ID", act.activity.bookingId);
                    jsonObject.put("SRL_NO",act.activity.selectedSrlNo);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The amount arrives asynchronously. RefundAmountCallback receives this passenger
                // and a fresh RefundModel.
                act.activity.apiService.getRefundAmount(jsonObject.toString()).enqueue(new RefundAmountCallback(act,passenger,refundModel));

            }
            Log.d(act.activity.tag, "onItemCheck:add item : "+ passenger.toString());
            Log.d(act.activity.tag, "onItemCheck: currentSelectedItems List : "+ act.activity.cancelPassengers);
        } else {
                passenger.mSelected = false;
                CancelTicketAdapter.CancelTicketCallback myCallback = adapter.listener;
                RefundContext act = (RefundContext) myCallback;
                act.activity.cancelPassengers.remove(passenger);
                // The shown amount is the int sum of refundAmount over the passengers still in
                // cancelPassengers. An empty list shows 0.
                int TotalAmount = 0;
                for (int i = 0; i < act.activity.cancelPassengers.size(); i++) {
                    TotalAmount = TotalAmount + act.activity.cancelPassengers.get(i).refundAmount;
                }
            act.activity.totalRefund = act.activity.totalRefund - passenger.refundAmount;
            // The cancel request lists only the passengers still ticked.
            for (int i = act.activity.bookingArray == null ? -1 : act.activity.bookingArray.length() - 1; i >= 0; i--) {
                if (passenger.srlNo.equals(act.activity.bookingArray.optJSONObject(i).optString("BOOK_SRL_NO"))) {
                    act.activity.bookingArray.remove(i);
                }
            }

            act.view.setText("Your Refund amount is :" + TotalAmount);

        }
    }
}
