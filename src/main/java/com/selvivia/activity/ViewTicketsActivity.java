/*
 * Shows the signed-in consumer's tickets. onCreate reads the stored CONS_ID, shows a progress
 * dialog, and posts the ID with TRANS_TYPE "B" to the tickets endpoint. A successful reply is
 * parsed from DATA.TICKETS into Ticket objects, each given a display status from its journey
 * status, balance passenger count and the current time. The list is then bound to the RecyclerView
 * through TicketsAdapter. Tapping a ticket turns that status into a call_from flag and a label,
 * then opens ReceiptActivity for the ticket's BC_ID.
 */
package com.selvivia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.DialogHelper;
import app.config.PreferenceStore;
import app.ticketing.ui.TicketsAdapter;

import com.selvivia.model.ticketsList.Ticket;
import com.selvivia.msrtc.msrtc.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import network.ApiClient;
import network.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewTicketsActivity extends AppCompatActivity {

    public RecyclerView ticketsRecycler;
    public String consId;
    /**
     * transType is sent as TRANS_TYPE. ticketStatus is overwritten on every tap just before it
     * goes into the extras, so it only ever holds the label of the last tapped ticket.
     */
    public String transType="B",ticketStatus="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_ticket);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().hide();
        }
        // The dialog is shown before the request is queued and is dismissed in both Retrofit
        // callbacks, so it closes on success, on an HTTP error and on a network failure.
        final Dialog dialog = DialogHelper.showProgressDialog(ViewTicketsActivity.this);
        ticketsRecycler = findViewById(R.id.lstTickets);
        // setHasFixedSize(true) tells RecyclerView that adapter changes don't alter its own size,
        // which lets it skip a layout pass when items change.
        ticketsRecycler.setHasFixedSize(true);
        ticketsRecycler.setLayoutManager(new LinearLayoutManager(this));
        consId = PreferenceStore.getString(getApplicationContext(), "CONS_ID");
        Log.d("tktlist", "onCreate: CONS_ID : "+consId);
        ImageView backImage  = findViewById(R.id.imgback);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        JSONObject jsonBody= new JSONObject();
        try {
            jsonBody.put("CONS_ID",consId);
            jsonBody.put("TRANS_TYPE",transType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiService api = ApiClient.getInstance(getApplicationContext()).getService();
        Log.d("TAG", "onCreate: "+jsonBody);
        // The body is sent as JSON text built from jsonBody, not as the object itself.
        api.getTickets(jsonBody.toString())
                .enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Dismissed before response.isSuccessful() is checked, so the dialog closes whatever the
                // outcome.
                dialog.dismiss();

                    // The body is parsed only when response.isSuccessful() is true. Otherwise the list stays
                    // empty and no message is shown.
                    if(response.isSuccessful())
                    {
                        Log.d("TAG", "onResponse: ");

                        Log.d("TAG", "onResponse: "+response.body());

                        try {
                            // The reply is expected as {"DATA":{"TICKETS":[...]}}. getString and
                            // getJSONObject throw on a missing key, and the catch sits outside the
                            // loop, so one ticket without a required field drops the whole list:
                            // no adapter is set and nothing is shown.
                            JSONObject object = new JSONObject(response.body());
                            JSONObject jsonObject = object.getJSONObject("DATA");
                            JSONArray array = jsonObject.getJSONArray("TICKETS");
                            ArrayList<Ticket> list = new ArrayList<>();
                            // Each array element becomes one Ticket, added in server order.
                            for (int i=0;i<array.length();i++)
                            {
                                Ticket ticket = new Ticket();

                                JSONObject ticketJson = array.getJSONObject(i);

                                ticket.setBcId(ticketJson.getString("BC_ID"));
                                ticket.setPaggName(ticketJson.getString("PAGG_NAME"));
                                // E_TICKET_NO, SEAT_NOS and TOTAL_TKT_AMT are optional and fall
                                // back to "NA". Every other key read in this loop is required.
                                if(ticketJson.has("E_TICKET_NO"))
                                {
                                    ticket.setETicketNo(ticketJson.getString("E_TICKET_NO"));
                                }
                                else
                                    {
                                        ticket.setETicketNo("NA");
                                    }
                                ticket.setBoardingStopName(ticketJson.getString("BOARDING_STOP_NAME"));
                                ticket.setAlightingStopName(ticketJson.getString("ALIGHTING_STOP_NAME"));

                                // The boarding and alighting times are stored on the ticket as raw
                                // text and are also parsed below to compare with the current time.
                                String mBOARDING_TM = ticketJson.getString("BOARDING_TM");
                                ticket.setBoardingTm(mBOARDING_TM);
                                String mALIGHTING_TM = ticketJson.getString("ALIGHTING_TM");
                                ticket.setAlightingTm(mALIGHTING_TM);
                                // BAL_PAX_COUNT stays a string and is compared as text against "0"
                                // when the status is derived.
                                String BAL_PAX_COUNT = ticketJson.getString("BAL_PAX_COUNT");
                                ticket.setBalPaxCount(BAL_PAX_COUNT);

                                String SEAT_NOS;
                                if(ticketJson.has("SEAT_NOS"))
                                {
                                    SEAT_NOS = ticketJson.getString("SEAT_NOS");
                                    ticket.setSeatNos(SEAT_NOS);
                                }
                                else
                                {
                                    SEAT_NOS="NA";
                                    ticket.setSeatNos(SEAT_NOS);
                                }

                                if(ticketJson.has("TOTAL_TKT_AMT"))
                                {
                                    ticket.setTotalTktAmt(ticketJson.getString("TOTAL_TKT_AMT"));
                                }
                                else
                                {
                                    ticket.setTotalTktAmt("NA");
                                }
                                ticket.setBtypeName(ticketJson.getString("BTYPE_NAME"));
                                ticket.setRefundStatus(ticketJson.getString("REFUND_STATUS"));
                                String JOURNEY_STATUS = ticketJson.getString("JOURNEY_STATUS");

                                Log.d("JDOE", "onResponse: SEAT_NOS : "+SEAT_NOS);
                                Log.d("JDOE", "onResponse: mBOARDING_TM : "+mBOARDING_TM);
                                Log.d("JDOE", "onResponse: mALIGHTING_TM : "+mALIGHTING_TM);
                                Log.d("JDOE", "onResponse: JOURNEY_STATUS : "+JOURNEY_STATUS);
                                Log.d("JDOE", "onResponse: BAL_PAX_COUNT : "+BAL_PAX_COUNT);

                                // The current time is read again for each ticket, so tickets in
                                // one reply may be compared against slightly different instants.
                                Date currentTime = Calendar.getInstance().getTime();

                                // The pattern is day-month-year with 24-hour time.
                                // SimpleDateFormat uses the device's default locale and time zone,
                                // so both times are read as local times.
                                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                                Date boardingDate = null, alightingDate = null;
                                try {
                                    boardingDate = format.parse(mBOARDING_TM);
                                    alightingDate = format.parse(mALIGHTING_TM);

                                    System.out.println(boardingDate);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // Status is only set for journeys with status U or P
                                String status;
                                // Worked cases: for JOURNEY_STATUS "P" with BAL_PAX_COUNT "0" the
                                // result is "Cancelled" whatever the time. With BAL_PAX_COUNT "2"
                                // and the current time between boarding and alighting, it is
                                // "In-Progress". Outside that window "P" gives "IN-ACTIVE" and "U"
                                // gives "ACTIVE".
                                if (JOURNEY_STATUS.equals("U") || JOURNEY_STATUS.equals("P")) {
                                    status = BAL_PAX_COUNT.equals("0") ? "Cancelled" :
                                            (currentTime.after(boardingDate) && currentTime.before(alightingDate)) ? "In-Progress" :
                                                    (JOURNEY_STATUS.equals("P") ? "IN-ACTIVE" : "ACTIVE");
                                } else {
                                    status = "NA";
                                }
                                // For "NA", setJourneyStatus is not called, so the ticket keeps
                                // whatever journey status a new Ticket starts with.
                                if (status.equals("NA")){
                                } else {
                                    ticket.setJourneyStatus(status);
                                }

                                list.add(ticket);
                            }
                            // The adapter is built only after the whole array has been parsed, and
                            // gets the finished list together with the tap handler.
                            TicketsAdapter adapter = new TicketsAdapter(list, new TicketsAdapter.OnTicketClickListener() {
                                @Override
                                public void onTicketClick(Ticket ticket) {
                                    // String.valueOf turns a null status into the text "null",
                                    // which falls through to the final branch like any other
                                    // unmatched value.
                                    String active_not = String.valueOf(ticket.getJourneyStatus());
                                        // Both ACTIVE and In-Progress map to call_from
                                        // "TKT_IS_ACTIVE". Cancelled and every other status map to
                                        // "no" and differ only in the ticketStatus label.
                                        if (active_not.equals("ACTIVE"))
                                        {
                                            ticketStatus="ACTIVE TICKET";
                                            active_not="TKT_IS_ACTIVE";
                                        }
                                        else if (active_not.equals("In-Progress"))
                                        {
                                            ticketStatus="In-Progress TICKET";
                                            active_not="TKT_IS_ACTIVE";
                                        }
                                        else if (active_not.equals("Cancelled"))
                                        {
                                            ticketStatus="CANCELLED TICKET";
                                            active_not="no";
                                        }
                                        else
                                            {
                                                ticketStatus="IN-ACTIVE TICKET";
                                                active_not="no";
                                            }

                                    Log.d("JDOE", "onItemClick: ACTIVE OR NOT : "+active_not);
                                    Log.d("JDOE", "onItemClick: tkt_status : "+ticketStatus);

                                    // PNR and ticket number are passed empty, so only T_BC_ID
                                    // identifies the ticket for ReceiptActivity.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("call_from", active_not);
                                    bundle.putString("tkt_status", ticketStatus);
                                    bundle.putString("from_Activity", "");
                                    bundle.putString("T_BC_ID", ticket.getBcId());
                                    bundle.putString("T_PNR_NO", "");
                                    bundle.putString("T_TICKET_NO","");

                                    Intent receiptIntent = new Intent(ViewTicketsActivity.this, ReceiptActivity.class);
                                    // "from_activity" here and "from_Activity" in the bundle
                                    // differ in case, so putExtras merges both keys into the
                                    // intent instead of one replacing the other.
                                    receiptIntent.putExtra("from_activity", "ViewTickets");
                                    receiptIntent.putExtras(bundle);
                                    startActivity(receiptIntent);

                                }
                            });
                            // Setting the adapter is the last step of the try block, so the list
                            // appears only when every ticket parsed.
                            ticketsRecycler.setAdapter(adapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                Log.d("TAG", "onResponse: ");
                // On a transport failure the dialog is closed and the throwable's message is shown
                // in a short toast. No list is bound.
                dialog.dismiss();
                Toast.makeText(ViewTicketsActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                throwable.printStackTrace();
            }
        });

    }
}
