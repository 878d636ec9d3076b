/*
 * Shows one button per payment aggregator and, on a tap, starts an order with the chosen one. The
 * tapped position selects an entry from the activity's paggLists, which becomes selectedPagg. Its
 * name picks a branch that builds a JSON order request with the booking code, amount, consumer id,
 * aggregator id and agent code, and enqueues it with a callback bound to the activity. The
 * listener is cast to PaymentDoConfirm, so it must be that activity. All branches but one dismiss
 * the payment dialog after sending.
 */
package app.ticketing.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.selvivia.activity.PaymentDoConfirm;
import com.selvivia.model.PAGG_LISTS;
import com.selvivia.msrtc.msrtc.R;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import network.ApiClient;
import app.bus.ChecksumCallback;
import app.bus.OrderCheckoutCallback;
import app.bus.TokenCallback;
import app.config.DialogHelper;
import app.config.PreferenceStore;

public final class PaymentAggregatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<PAGG_LISTS> aggregators;
    /**
     * Holds the activity. onClick casts it to PaymentDoConfirm and reads and writes its fields
     * directly.
     */
    public AggregatorListener listener;

    // Define an interface for click handling
    public interface AggregatorListener {
    }

    // ViewHolder class for individual items
    public final class AggregatorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public Button button;

        public AggregatorViewHolder(View view) {
            super(view);
            button = view.findViewById(R.id.btn1);
            // The holder itself handles taps, so the listener is set once per holder and the
            // position is read at tap time.
            button.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            if (listener != null) {
                int position = getAdapterPosition();
                // NO_POSITION is returned while the adapter has pending changes for this row, and
                // such a tap is ignored.
                if (position != RecyclerView.NO_POSITION) {
                    PaymentDoConfirm payMainActivity = (PaymentDoConfirm) listener;

                    // The item is taken from the activity's list, not from this adapter's
                    // aggregators, so both lists must share the same order for a tap to match its
                    // button text.
                    ArrayList<PAGG_LISTS> paggLists = payMainActivity.paggLists;
                    String paggId = "";
                    String paggName = "";
                    if (paggLists != null) {
                        PAGG_LISTS item = paggLists.get(position);
                        payMainActivity.selectedPagg = item;
                        paggId = item.paggId;
                        paggName = item.paddName;
                        Log.d(payMainActivity.logTag, "onItemClick:IF paggID " + paggId);
                        Log.d(payMainActivity.logTag, "onItemClick:IF paggName " + paggName);
                    } else {
                        // Without a list, paggId and paggName stay empty, no named branch matches,
                        // and control goes on to the last branch.
                        Toast.makeText(payMainActivity, "Aggregator Id not found", Toast.LENGTH_SHORT).show();
                    }

                    //----------------------------------------------------------------------------------------------------//
                    if (paggName.equalsIgnoreCase("PAYTM")) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("BC_ID", payMainActivity.bookingCode);
                            jsonObject.put("TKT_AMT", payMainActivity.totalAmount);
                            // The return URL ends with the booking code appended to a fixed
                            // prefix.
                            jsonObject.put("RETURN_URL", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=ORD_CONS_MH_" + payMainActivity.bookingCode);

                            jsonObject.put("CONS_ID", payMainActivity.consId);
                            jsonObject.put("PAGG_ID", payMainActivity.selectedPagg.paggId);

                            jsonObject.put("PREF_ORDER_ID", "ORD_CONS_");
                            jsonObject.put("AGENT_CD", PreferenceStore.getString(payMainActivity, "AGENT_CD"));

                            // Here the request is sent inside the try, so a failed put sends
                            // nothing. In the other branches the request goes out after the catch.
                            ApiClient.getInstance(payMainActivity.getApplicationContext()).getService().createPaytmOrder(jsonObject.toString()).enqueue(new TokenCallback(payMainActivity));     // PAYTM
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (paggName.equalsIgnoreCase("BILLDESK")) {
                        // This branch returns early, so no order is made and the payment dialog
                        // stays open.
                        Toast.makeText(payMainActivity, "BILLDESK CLICKED: ", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (paggName.equalsIgnoreCase("PLURAL")) {
                        JSONObject jsonObject = new JSONObject();
                        // totalAmount is parsed as a decimal and sent in hundredths as a whole
                        // number: 125.50 becomes 12550.0 and rounds to 12550. A non-numeric amount
                        // throws NumberFormatException here, and Math.round's long result is
                        // narrowed to int.
                        double amount = Double.parseDouble(payMainActivity.totalAmount);

                        amount = amount * 100;
                        final int amountInPaise = (int) Math.round(amount);

                        try {
                            jsonObject.put("BC_ID", payMainActivity.bookingCode);
                            jsonObject.put("TKT_AMT", amountInPaise);
                            Log.d(payMainActivity.logTag, "create_pluralOrderId: amt "+ amountInPaise);
                            Log.d(payMainActivity.logTag, "create_pluralOrderId: item.getPaggId() "+ payMainActivity.selectedPagg.paggId);
                            jsonObject.put("CONS_ID", payMainActivity.consId);
                            jsonObject.put("PAGG_ID", payMainActivity.selectedPagg.paggId);
                            jsonObject.put("TRANS_TYPE", "1");
                            jsonObject.put("CUST_EMAIL", "payer@mail.example");
                            jsonObject.put("CUST_MOB_NO", payMainActivity.regMobileNo);
                            jsonObject.put("AGENT_CD", PreferenceStore.getString(payMainActivity, "AGENT_CD"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ApiClient.getInstance(payMainActivity.getApplicationContext()).getService().createPluralOrder(jsonObject.toString()).enqueue(new ChecksumCallback(payMainActivity));
                    } else { //------------------WEGE------------------------//
                        String bookingcode = payMainActivity.bookingCode;
                        // The booking code is stored in preferences and the loading dialog is
                        // shown before the request is sent.
                        PreferenceStore.putString(payMainActivity.getApplicationContext(), "BC_ID", bookingcode);
                        DialogHelper.showLoading(payMainActivity.progressDialog);
                        // nextInt(999999) gives 0 to 999998, padded to six digits, so 42 becomes
                        // ORDS_000042. The id is kept on the activity and is not sent in this
                        // request.
                        payMainActivity.orderId = "ORDS_" + String.format("%06d", new Random().nextInt(999999));

                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("BC_ID", bookingcode);
                            // String.valueOf keeps the amount's text as it is and writes "null"
                            // for a null amount.
                            jsonObject.put("TKT_AMT", String.valueOf(payMainActivity.totalAmount));
                            jsonObject.put("CONS_ID", payMainActivity.consId);
                            jsonObject.put("PAGG_ID", payMainActivity.selectedPagg.paggId);
                            jsonObject.put("AGENT_CD", PreferenceStore.getString(payMainActivity, "AGENT_CD"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        ApiClient.getInstance(payMainActivity.getApplicationContext()).getService().createOrder(jsonObject.toString()).enqueue(new OrderCheckoutCallback(payMainActivity));     // WEGE
                    }
                    // Reached after every branch except the early return, and closes the dialog
                    // while the request is still pending.
                    payMainActivity.payDialog.dismiss();
                }
            }
        }
    }

    public PaymentAggregatorAdapter(ArrayList<PAGG_LISTS> aggregators, AggregatorListener listener) {
        this.aggregators = aggregators;
        this.listener = listener;
    }

    @Override
    public final AggregatorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_btn_layout, parent, false);
        return new AggregatorViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AggregatorViewHolder viewHolder = (AggregatorViewHolder) holder;
        // The button text comes from this adapter's list, while a tap reads the activity's list.
        viewHolder.button.setText(aggregators.get(position).paddName);
    }

    @Override
    public final int getItemCount() {
        return aggregators.size();
    }
}
