/*
 * Fetches the signed-in consumer's tickets from the server, keeps only the cancelled ones and
 * lists them, opening ReceiptActivity for a tapped ticket. onCreateView builds the request from
 * the "CONS_ID" preference, shows a progress dialog and enqueues postTickets. The Retrofit
 * callback later parses the JSON reply and either fills a TicketsAdapter or shows a toast or error
 * dialog. The header back image forwards to the activity's onBackPressed, while the BackCallback
 * method pops the parent fragment manager's back stack.
 */
package app.account;

import retrofit2.Call;
import retrofit2.Callback;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import navigation.BackCallback;
import app.config.DialogHelper;
import app.config.PreferenceStore;
import network.ApiClient;
import network.ApiService;
import app.ticketing.ui.TicketsAdapter;
import com.selvivia.activity.ReceiptActivity;
import com.selvivia.model.ticketsList.Ticket;
import com.selvivia.msrtc.msrtc.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class CancelledTicketsFragment extends Fragment implements BackCallback {
    public String consId;
    public RecyclerView recyclerView;
    public Ticket ticket;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with a null parent, so the layout parameters on the root of fragment_cancel_tkt
        // are not resolved against the container.
        View view = layoutInflater.inflate(R.layout.fragment_cancel_tkt, null);
        ((AppCompatActivity) requireActivity()).getSupportActionBar().hide();
        // This dialog is dismissed first in both the response and the failure callback, so neither
        // path leaves it open; a fragment that has left its screen skips both, its dialog gone
        // with it.
        final Dialog progressDialog = DialogHelper.showProgressDialog(getActivity());
        this.recyclerView = view.findViewById(R.id.cnl_Tickets_lst);
        view.findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CancelledTicketsFragment.this.requireActivity().onBackPressed();
            }
        });
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.consId = PreferenceStore.getString(getContext(), "CONS_ID");
        Log.d("TAG", "onCreate: CONS_ID : " + this.consId);
        final ArrayList tickets = new ArrayList();
        JSONObject jsonBody = new JSONObject();
        try {
            // The request body is {"CONS_ID": <stored id>, "TRANS_TYPE": "C"}, sent as a JSON
            // string.
            jsonBody.put("CONS_ID", this.consId);
            jsonBody.put("TRANS_TYPE", "C");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiService apiService = ApiClient.getInstance(getContext()).getService();
        Log.d("TAG", "onCreate: " + jsonBody);
        apiService.postTickets(jsonBody.toString()).enqueue(new Callback<String>() {
            @Override
            public final void onResponse(Call<String> apiCall, Response<String> apiResponse) {
                String paggName;
                // getContext() is null once the fragment is detached; returning here keeps the
                // dialog, Toast and adapter code from running without one.
                if (CancelledTicketsFragment.this.getContext() == null) {
                    return;
                }
                progressDialog.dismiss();
                try {
                    // When isSuccessful() is false, no adapter is set and the toast below is shown instead.
                    if (apiResponse.isSuccessful()) {
                        // Expects {"DATA": {"TICKETS": [...]}}; a missing DATA or TICKETS key, or
                        // a body that is not JSON, throws JSONException and ends in the parsing
                        // error dialog with no list set.
                        JSONArray jsonArray = new JSONObject(apiResponse.body()).getJSONObject("DATA").getJSONArray("TICKETS");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // ticket is a field overwritten for each element, so after the loop it
                            // holds the last parsed ticket whether or not that ticket was added.
                            CancelledTicketsFragment.this.ticket = new Ticket();
                            JSONObject ticketJson = jsonArray.getJSONObject(i);
                            CancelledTicketsFragment.this.ticket.setBcId(ticketJson.getString("BC_ID"));
                            CancelledTicketsFragment.this.ticket.setBoardingTm(ticketJson.getString("BOARDING_TM"));
                            CancelledTicketsFragment.this.ticket.setBoardingStopName(ticketJson.getString("BOARDING_STOP_NAME"));
                            CancelledTicketsFragment.this.ticket.setAlightingStopName(ticketJson.getString("ALIGHTING_STOP_NAME"));
                            CancelledTicketsFragment.this.ticket.setBalPaxCount(ticketJson.getString("BAL_PAX_COUNT"));
                            // PAGG_NAME and TOTAL_TKT_AMT are optional and fall back to "NA" and
                            // "0". Every other key read here is required, and a single missing key
                            // aborts the whole list.
                            if (ticketJson.has("PAGG_NAME")) {
                                paggName = ticketJson.getString("PAGG_NAME");
                            } else {
                                paggName = "NA";
                            }
                            CancelledTicketsFragment.this.ticket.setPaggName(paggName);
                            CancelledTicketsFragment.this.ticket.setPnrNo(ticketJson.getString("PNR_NO"));
                            CancelledTicketsFragment.this.ticket.setRefundStatus(ticketJson.getString("REFUND_STATUS"));
                            if (ticketJson.has("TOTAL_TKT_AMT")) {
                                CancelledTicketsFragment.this.ticket.setTotalTktAmt(ticketJson.getString("TOTAL_TKT_AMT"));
                            } else {
                                CancelledTicketsFragment.this.ticket.setTotalTktAmt("0");
                            }
                            CancelledTicketsFragment.this.ticket.setBtypeName(ticketJson.getString("BTYPE_NAME"));
                            // Only entries whose BC_TYPE is exactly "C" are kept and marked
                            // "Cancelled". For example, a reply with three tickets of which one
                            // has BC_TYPE "C" lists one row. An empty TICKETS array gives an empty
                            // adapter rather than the toast.
                            if (ticketJson.getString("BC_TYPE").equals("C")) {
                                CancelledTicketsFragment.this.ticket.setJourneyStatus("Cancelled");
                                tickets.add(CancelledTicketsFragment.this.ticket);
                            }
                        }
                        CancelledTicketsFragment.this.recyclerView.setAdapter(new TicketsAdapter(tickets, new TicketsAdapter.OnTicketClickListener() {
                            @Override
                            public final void onTicketClick(Ticket cancelledTicket) {
                                String callFrom = "no";
                                // callFrom becomes "cancel_ticket" only for a journey status of
                                // "ACTIVE"; any other status sends "no".
                                if (cancelledTicket.getJourneyStatus().equals("ACTIVE")) {
                                    callFrom = "cancel_ticket";
                                }
                                Log.d("TKTLOG", "onItemClick: ACTIVE OR NOT : " + callFrom);
                                Bundle extras = new Bundle();
                                extras.putString("call_from", callFrom);
                                extras.putString("tkt_status", "CANCELLED TICKET");
                                // Bundle keys are case-sensitive, so "from_Activity" here and
                                // "from_activity" set on the intent below are two separate extras.
                                extras.putString("from_Activity", "");
                                extras.putString("T_BC_ID", cancelledTicket.getBcId());
                                extras.putString("T_PNR_NO", "");
                                extras.putString("T_TICKET_NO", "");
                                Intent intent = new Intent(CancelledTicketsFragment.this.getContext(), ReceiptActivity.class);
                                intent.putExtra("from_activity", "CancelTicket");
                                intent.putExtras(extras);
                                CancelledTicketsFragment.this.startActivity(intent);
                            }
                        }));
                        return;
                    }
                    // Reached only for an unsuccessful HTTP status; successful replies return
                    // above.
                    Toast.makeText(CancelledTicketsFragment.this.getContext(), "No cancelled Tickets Available", Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    e.getMessage();
                    DialogHelper.showMessageDialog("PARSING ERROR", "ERROR", CancelledTicketsFragment.this.getContext());
                }
            }

            @Override
            public final void onFailure(Call<String> apiCall, Throwable throwable) {
                throwable.printStackTrace();
                throwable.getMessage();
                if (CancelledTicketsFragment.this.getContext() == null) {
                    return;
                }
                progressDialog.dismiss();
                // Network and conversion failures land here, and the toast shows the throwable's
                // own message.
                Toast.makeText(CancelledTicketsFragment.this.getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    @Override
    public final void onBackPressed() {
        // Pops the top entry of the parent fragment manager's back stack; popBackStack is
        // asynchronous, so the change happens after this method returns.
        getParentFragmentManager().popBackStack();
    }
}
