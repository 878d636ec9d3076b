/*
 * Drives one booking from its summary to the payment outcome. onCreate reads the booking, contact
 * and passenger details from its intent, builds the seat list and passenger summary, and wires the
 * pay button to confirmBooking. Later steps run through callback classes that are given this
 * activity: the static helpers let them open the aggregator sheet, reload the profile or start a
 * Plural payment, and paymentLauncher turns a checkout result into an order status query. orderId,
 * rrId, referenceId and selectedPagg start empty and this class never reassigns them, yet
 * paymentLauncher, startPluralPayment and savePaymentStatus read them, so they must be filled
 * before those run.
 */
package com.selvivia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bus.AggregatorCallback;
import app.bus.BcIdCallback;
import app.bus.OrderStatusCallback;
import app.bus.SearchRedirectListener;
import app.bus.SmsCallback;
import app.bus.TransactionCallbacks;
import app.config.DialogHelper;
import app.config.PreferenceStore;
import app.ticketing.ui.PaymentAggregatorAdapter;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pinelabs.sdk.PinePGPaymentManager;
import com.selvivia.model.AggregatorData;
import com.selvivia.model.PAGG_LISTS;
import com.selvivia.msrtc.msrtc.R;

import java.util.ArrayList;

import network.ApiClient;
import network.ApiService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Confirms a held booking and takes its payment. Confirm sends the passengers of the booking and
 * gets its BC_ID; the aggregators of the app profile are then offered in a bottom sheet, and the
 * chosen one's flow ends in savePaymentStatus, which records the outcome on the server and opens
 * the receipt or shows the failed payment.
 */
public class PaymentDoConfirm extends AppCompatActivity implements PaymentAggregatorAdapter.AggregatorListener {

    public String logTag = "PaymentDoConfirm";
    public Activity activity;
    /**
     * These start as empty strings. onCreate overwrites bookingCode and totalAmount from the
     * intent, and getStringExtra sets them to null if the extra is missing.
     */
    public String orderId = "", rrId = "", cfToken = "", referenceId = "", bookingCode = "", totalAmount = "";
    public String consId = "", regMobileNo = "", emailId = "", journeyDate = "", boardingStop = "", alightingStop = "";
    /**
     * Holds a JSON array of passenger rows as text; "[]" means none until onCreate reads
     * PASSENGERS.
     */
    public String passengers = "[]", seatNos = "";
    public int infantCount = 0;
    /**
     * Filled in onCreate from AggregatorData and handed to the sheet's adapter by reference.
     */
    public ArrayList<PAGG_LISTS> paggLists = new ArrayList<>();
    /**
     * Starts as a blank PAGG_LISTS rather than null, so the JSON builders can read its paggId
     * before any aggregator is chosen.
     */
    public PAGG_LISTS selectedPagg = new PAGG_LISTS();
    public ProgressDialog progressDialog;
    /**
     * Holds the sheet most recently opened by showPayBottomSheet.
     */
    public Dialog payDialog;
    public ApiService apiService;

    /**
     * The Cashfree checkout's result. Whatever it says, the order's status is asked of the server.
     */
    public ActivityResultLauncher<Intent> paymentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        Log.d(logTag, "onActivityResult: resultCode " + result.getResultCode());
        // The status query sends the order id, the reference id and the chosen aggregator's id,
        // all read from fields at the moment the result arrives.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ORDER_ID", orderId);
            jsonObject.put("CFORDERID", referenceId);
            jsonObject.put("PAGG_ID", selectedPagg.paggId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the message depends on the result code. RESULT_OK gives "Payment completed", and
        // any other code, including a cancel passed through by DropCheckoutActivity, gives
        // "Payment cancelled"; OrderStatusCallback receives it along with referenceId.
        String message = result.getResultCode() == RESULT_OK ? "Payment completed" : "Payment cancelled";
        apiService.getOrderStatus(jsonObject.toString()).enqueue(new OrderStatusCallback(this, referenceId, message));
    });

    /**
     * paymentLauncher is registered in a field initializer during construction, before this runs.
     * The result API needs registration before the activity is started.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_do_confirm);
        // getSupportActionBar returns null when the theme has no action bar, hence the check.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        activity = this;
        apiService = ApiClient.getInstance(getApplicationContext()).getService();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        // Not cancelable, so back or an outside tap cannot hide it while a request runs.
        // DialogHelper shows it and dismisses it.
        progressDialog.setCancelable(false);

        Intent intent = getIntent();
        bookingCode = intent.getStringExtra("BC_ID");
        totalAmount = intent.getStringExtra("TOTAL_TKT_AMT");
        passengers = intent.getStringExtra("PASSENGERS");
        infantCount = intent.getIntExtra("INFANTS", 0);
        regMobileNo = intent.getStringExtra("MOB_NO");
        emailId = intent.getStringExtra("EMAIL_ID");
        consId = intent.getStringExtra("CONS_ID");
        // An absent or empty CONS_ID extra falls back to the value saved in preferences.
        if (consId == null || consId.isEmpty()) {
            consId = PreferenceStore.getString(getApplicationContext(), "CONS_ID");
        }
        journeyDate = intent.getStringExtra("F_J_DT");
        boardingStop = intent.getStringExtra("START_STOP");
        alightingStop = intent.getStringExtra("END_STOP");
        // Copies the shared list's entries, so a later replacement of AggregatorData's list does
        // not change this screen. A null list leaves paggLists empty.
        if (AggregatorData.getInstance().paggLists != null) {
            paggLists.addAll(AggregatorData.getInstance().paggLists);
        }

        StringBuilder names = new StringBuilder();
        ArrayList<String> seats = new ArrayList<>();
        try {
            // Each row needs DISP_SEAT_NO, PAS_NAME, PAS_AGE, PAS_MF and TKT_AMT. A missing key
            // throws JSONException and ends the loop, so only the rows before it stay in seats and
            // names.
            JSONArray rows = new JSONArray(passengers);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                seats.add(row.getString("DISP_SEAT_NO"));
                // For example, name "Ravi", age "30", gender "M", seat "12" and amount "250" give
                // the line "Ravi (30, M) Seat 12 : 250".
                names.append(row.getString("PAS_NAME")).append(" (").append(row.getString("PAS_AGE")).append(", ")
                        .append(row.getString("PAS_MF")).append(") Seat ").append(row.getString("DISP_SEAT_NO"))
                        .append(" : ").append(row.getString("TKT_AMT")).append('\n');
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // ArrayList.toString gives the bracketed form, so seats 12 and 13 are shown and later sent
        // in the SMS as "[12, 13]".
        seatNos = seats.toString();

        ((TextView) findViewById(R.id.tv_pay_journey)).setText(boardingStop + " - " + alightingStop);
        ((TextView) findViewById(R.id.tv_pay_date)).setText(journeyDate);
        ((TextView) findViewById(R.id.tv_pay_seats)).setText(seatNos);
        ((TextView) findViewById(R.id.tv_pay_passengers)).setText(names.toString().trim());
        ((TextView) findViewById(R.id.tv_pay_mobile)).setText(regMobileNo);
        ((TextView) findViewById(R.id.tv_pay_amount)).setText(totalAmount);
        ((ImageView) findViewById(R.id.imgback)).setOnClickListener(v -> onBackPressed());
        ((Button) findViewById(R.id.btn_pay)).setOnClickListener(v -> confirmBooking());
    }

    /**
     * Sends the passengers and contact details of the held booking; BcIdCallback takes the reply.
     */
    public void confirmBooking() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("BC_ID", bookingCode);
            jsonObject.put("CONS_ID", consId);
            jsonObject.put("MOB_NO", regMobileNo);
            jsonObject.put("EMAIL_ID", emailId);
            jsonObject.put("INFANTS", infantCount);
            jsonObject.put("TOTAL_TKT_AMT", totalAmount);
            // The passengers text is parsed again so the rows go out as a JSON array, not a quoted
            // string. If parsing fails, the exception skips only dtl, and the request is sent with
            // the keys put before it.
            jsonObject.put("dtl", new JSONArray(passengers));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(logTag, "confirmBooking: " + jsonObject);
        // Shown before the call is enqueued. In this class only the savePaymentStatus callbacks
        // dismiss progressDialog.
        DialogHelper.showLoading(progressDialog);
        apiService.confirmBooking(jsonObject.toString()).enqueue(new BcIdCallback(this));
    }

    /**
     * Offers the aggregators in a bottom sheet; a tap goes to PaymentAggregatorAdapter.
     */
    public static void showPayBottomSheet(PaymentDoConfirm paymentDoConfirm) {
        BottomSheetDialog dialog = new BottomSheetDialog(paymentDoConfirm);
        dialog.setContentView(R.layout.pay_bottom_sheet);
        // findViewById on the dialog finds the RecyclerView only after setContentView above;
        // before that it would return null.
        RecyclerView recyclerView = dialog.findViewById(R.id.rcv_pagg);
        recyclerView.setLayoutManager(new LinearLayoutManager(paymentDoConfirm));
        recyclerView.setAdapter(new PaymentAggregatorAdapter(paymentDoConfirm.paggLists, paymentDoConfirm));
        paymentDoConfirm.payDialog = dialog;
        dialog.show();
    }

    /**
     * Loads the app profile again when no aggregators are known; AggregatorCallback then offers them.
     */
    public static void reloadConsProfile(PaymentDoConfirm paymentDoConfirm) {
        paymentDoConfirm.apiService.getAppProfile().enqueue(new AggregatorCallback(paymentDoConfirm));
    }

    /**
     * Opens the Plural checkout for the order; TransactionCallbacks takes its result.
     */
    public static void startPluralPayment(PaymentDoConfirm paymentDoConfirm, String checksum) {
        // Passes orderId as it stands when this is called, together with the checksum the caller
        // supplies.
        PinePGPaymentManager.startPayment(paymentDoConfirm, paymentDoConfirm.orderId, checksum, new TransactionCallbacks(paymentDoConfirm));
    }

    /**
     * Records the payment's outcome for the booking. SUCCESS confirms the booking on the server,
     * sends the ticket SMS and opens the receipt; anything else shows the failed payment.
     */
    public void savePaymentStatus(String status, String txnId, String message) {
        // Every value is read when this runs, so orderId, rrId and selectedPagg must already hold
        // the current payment's values.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("BC_ID", bookingCode);
            jsonObject.put("ORDER_ID", orderId);
            jsonObject.put("RR_ID", rrId);
            jsonObject.put("PAGG_ID", selectedPagg.paggId);
            jsonObject.put("CONS_ID", consId);
            jsonObject.put("TKT_AMT", totalAmount);
            jsonObject.put("STATUS", status);
            jsonObject.put("TXN_ID", txnId);
            jsonObject.put("RESP_MSG", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(logTag, "savePaymentStatus: " + jsonObject);
        // Shown here and closed in both branches of the callback below.
        DialogHelper.showLoading(progressDialog);
        apiService.savePaymentStatus(jsonObject.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                DialogHelper.dismissSafely(progressDialog);
                // Both the status passed in and the HTTP result must succeed. A SUCCESS status
                // whose save fails still shows the failure dialog with the original message.
                if (status.equals("SUCCESS") && response.isSuccessful()) {
                    // The SMS request is enqueued without waiting, so the receipt opens and this
                    // screen finishes whatever SmsCallback later receives.
                    sendSms();
                    Intent intent = new Intent(PaymentDoConfirm.this, ReceiptActivity.class);
                    // The receipt screen gets the booking code as T_BC_ID together with fixed
                    // status markers.
                    intent.putExtra("T_BC_ID", bookingCode);
                    intent.putExtra("tkt_status", "ACTIVE TICKET");
                    intent.putExtra("call_from", "TKT_IS_ACTIVE");
                    intent.putExtra("from_activity", "PaymentDoConfirm");
                    intent.putExtra("from_Activity", "PaymentDoConfirm");
                    startActivity(intent);
                    // finish removes this screen, so pressing back on the receipt does not return
                    // to the paid booking.
                    finish();
                } else {
                    showPaymentFailed(message);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                DialogHelper.dismissSafely(progressDialog);
                // A network failure passes the throwable's message, which can be null;
                // showPaymentFailed then leaves out the extra line.
                showPaymentFailed(t.getMessage());
            }
        });
    }

    /**
     * Sends the booking's ticket details as an SMS request of type "B". USER_NAME reuses the
     * mobile number.
     */
    public void sendSms() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SMS_TYPE", "B");
            jsonObject.put("MOB_NO", regMobileNo);
            jsonObject.put("BC_ID", bookingCode);
            jsonObject.put("TKT_AMT", totalAmount);
            jsonObject.put("USER_NAME", regMobileNo);
            jsonObject.put("SEAT_NOS", seatNos);
            jsonObject.put("BOARDING_STOP", boardingStop);
            jsonObject.put("ALIGHTING_STOPS", alightingStop);
            jsonObject.put("DOJ", journeyDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiService.sendSms(jsonObject.toString()).enqueue(new SmsCallback(this));
    }

    public void showPaymentFailed(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Payment Failed");
        // For example, booking "BC1" with message "Timeout" reads "Your payment for booking BC1
        // was not completed." with "Timeout" on a second line. A null or empty message adds
        // nothing.
        builder.setMessage("Your payment for booking " + bookingCode + " was not completed." + (message == null || message.isEmpty() ? "" : "\n" + message));
        builder.setCancelable(false);
        // The dialog is not cancelable, so only OK, handled by SearchRedirectListener, closes it.
        builder.setPositiveButton("OK", new SearchRedirectListener(this));
        builder.show();
    }
}
