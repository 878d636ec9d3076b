/*
 * Loads the signed-in user's failed tickets and lists them. onCreateView inflates the layout and
 * reads the stored CONS_ID. It sends that id with TRANS_TYPE "F" through the shared ApiService and
 * returns the view at once, so the list is filled later in the Retrofit callback. The callback
 * parses DATA.TICKETS from the body and keeps only entries whose BC_TYPE is "B". It marks those
 * FAILED and hands them to a TicketsAdapter. Back pops the top entry of the parent
 * FragmentManager's back stack.
 */
package app.account;

import android.app.Dialog;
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

import app.config.DialogHelper;
import app.config.PreferenceStore;
import app.ticketing.ui.TicketsAdapter;
import com.selvivia.model.ticketsList.Ticket;
import com.selvivia.msrtc.msrtc.R;

import network.ApiClient;
import network.ApiService;

import navigation.BackCallback;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FailedTicketsFragment extends Fragment
implements BackCallback {
    /**
     * The customer id sent with the request. It is read again from PreferenceStore every time the
     * view is created.
     */
    public String consId;
    public RecyclerView recyclerView;
    /**
     * Holds the last Ticket built by the parse loop. Each pass replaces it, so after the loop it
     * is the final array entry, whether that entry was added to the list or not.
     */
    public Ticket ticket;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_failed_tkt, viewGroup, false);
        ((AppCompatActivity)this.requireActivity()).getSupportActionBar().hide();
        view.findViewById(R.id.imgback).setOnClickListener(v -> this.requireActivity().onBackPressed());
        this.consId = PreferenceStore.getString(this.getContext(), "CONS_ID");
        Log.d("TAG", "onCreate: CONS_ID : " + this.consId);
        // Shown before the request is sent. It is dismissed first thing in both onFailure and
        // onResponse, so every outcome closes it; a fragment that has left its screen skips both,
        // its dialog gone with it.
        final Dialog dialog = DialogHelper.showProgressDialog(this.getActivity());
        this.recyclerView = view.findViewById(R.id.fail_Tickets_lst);
        // Tells RecyclerView that changes to its items do not change its own size.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));
        // Captured by the anonymous callback. It starts empty and is filled only in onResponse.
        final ArrayList<Ticket> tickets = new ArrayList<Ticket>();
        JSONObject jsonBody = new JSONObject();
        // JSONObject.put throws only for a null name or a non-finite number. The literal keys rule
        // out the first, so this catch is not expected to run.
        try {
            jsonBody.put("CONS_ID", this.consId);
            jsonBody.put("TRANS_TYPE", "F");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        ApiService apiService = ApiClient.getInstance(this.getContext()).getService();
        Log.d("TAG", "onCreate: " + jsonBody);
        // On Android, Retrofit delivers both callbacks on the main thread, so the dialog, the
        // toasts and the RecyclerView can be touched there directly.
        apiService.getFailedTickets(jsonBody.toString()).enqueue(new Callback<String>(){

            @Override
            public void onFailure(Call<String> apiCall, Throwable throwable) {
                throwable.printStackTrace();
                throwable.getMessage();
                // getContext returns null once the fragment is detached. Returning here keeps the
                // toast from being given a null context.
                if (FailedTicketsFragment.this.getContext() == null) {
                    return;
                }
                dialog.dismiss();
                Toast.makeText(FailedTicketsFragment.this.getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<String> apiCall, Response<String> response) {
                // This is the same detach check as in onFailure, and it also guards the adapter
                // and the message dialog below.
                if (FailedTicketsFragment.this.getContext() == null) {
                    return;
                }
                dialog.dismiss();
                try {
                    // Any non-2xx status skips parsing and falls through to the "No Failed Tickets
                    // Available" toast. A 2xx reply with an empty TICKETS array sets an empty
                    // adapter and shows no toast.
                    if (response.isSuccessful()) {
                        String body = response.body();
                        // The body is expected to look like {"DATA":{"TICKETS":[...]}}. If DATA or
                        // TICKETS is missing, a JSONException is thrown and the PARSING ERROR
                        // dialog is shown, with no adapter set.
                        JSONArray jsonArray = new JSONObject(body).getJSONObject("DATA").getJSONArray("TICKETS");
                        for (int i = 0; i < jsonArray.length(); ++i) {
                            FailedTicketsFragment.this.ticket = new Ticket();
                            JSONObject ticketJson = jsonArray.getJSONObject(i);
                            // getString throws for any missing key, so one incomplete entry stops
                            // the whole loop and no list is shown.
                            FailedTicketsFragment.this.ticket.setBcId(ticketJson.getString("BC_ID"));
                            FailedTicketsFragment.this.ticket.setPaggName(ticketJson.getString("PAGG_NAME"));
                            FailedTicketsFragment.this.ticket.setBoardingTm(ticketJson.getString("BOARDING_TM"));
                            FailedTicketsFragment.this.ticket.setBoardingStopName(ticketJson.getString("BOARDING_STOP_NAME"));
                            FailedTicketsFragment.this.ticket.setAlightingStopName(ticketJson.getString("ALIGHTING_STOP_NAME"));
                            FailedTicketsFragment.this.ticket.setBalPaxCount(ticketJson.getString("BAL_PAX_COUNT"));
                            FailedTicketsFragment.this.ticket.setRefundStatus(ticketJson.getString("REFUND_STATUS"));
                            // PNR_NO is the only key read with a has() check. When it is absent, a
                            // placeholder text is stored in its place.
                            FailedTicketsFragment.this.ticket.setPnrNo(!ticketJson.has("PNR_NO") ? "PNR Number Not available" : ticketJson.getString("PNR_NO"));
                            FailedTicketsFragment.this.ticket.setTotalTktAmt(ticketJson.getString("TOTAL_TKT_AMT"));
                            FailedTicketsFragment.this.ticket.setBtypeName(ticketJson.getString("BTYPE_NAME"));
                            // Entries whose BC_TYPE is not "B" are fully parsed and then dropped
                            // here. For example, three entries with BC_TYPE "B", "X", "B" give two
                            // rows.
                            if (!ticketJson.getString("BC_TYPE").equals("B")) continue;
                            FailedTicketsFragment.this.ticket.setJourneyStatus("FAILED");
                            tickets.add(FailedTicketsFragment.this.ticket);
                        }
                        // The adapter is built once, after the loop, from the filtered list.
                        TicketsAdapter adapter = new TicketsAdapter(tickets, new FailedTicketClickListener());
                        FailedTicketsFragment.this.recyclerView.setAdapter(adapter);
                        return;
                    }
                    Toast.makeText(FailedTicketsFragment.this.getContext(), "No Failed Tickets Available", Toast.LENGTH_SHORT).show();
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    e.getMessage();
                    DialogHelper.showMessageDialog("PARSING ERROR", "ERROR", FailedTicketsFragment.this.getContext());
                }
            }
        });
        return view;
    }

    @Override
    public void onBackPressed() {
        // Pops the parent FragmentManager's back stack instead of leaving back handling to the
        // activity.
        this.getParentFragmentManager().popBackStack();
    }
}
