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
import android.widget.ImageView;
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

/**
 * Fetches the consumer's tickets and lists only those whose BC_TYPE is "C". Tapping one opens
 * ReceiptActivity for that ticket.
 */
public class CancelledTicketsFragment extends Fragment implements BackCallback {
    public String consId;
    public RecyclerView recyclerView;
    public Ticket ticket;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // With a null parent, the layout-root's layout_* attributes are not turned into
        // LayoutParams here.
        View inflate = layoutInflater.inflate(R.layout.fragment_cancel_tkt, (ViewGroup) null);
        ((AppCompatActivity) requireActivity()).getSupportActionBar().hide();
        // This dialog is dismissed first in both the response and the failure callback, so neither
        // path leaves it open; a fragment that has left its screen skips both, its dialog gone
        // with it.
        final Dialog showProgressDialog = DialogHelper.showProgressDialog(getActivity());
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.cnl_Tickets_lst);
        ((ImageView) inflate.findViewById(R.id.imgback)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CancelledTicketsFragment.this.requireActivity().onBackPressed();
            }
        });
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The request is keyed by the CONS_ID saved in preferences, and TRANS_TYPE is fixed to
        // "C".
        this.consId = PreferenceStore.getString(getContext(), "CONS_ID");
        Log.d("TAG", "onCreate: CONS_ID : " + this.consId);
        final ArrayList arrayList = new ArrayList();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("CONS_ID", this.consId);
            jSONObject.put("TRANS_TYPE", "C");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiService apiService = (ApiService) ApiClient.getClient(getContext()).getService();
        Log.d("TAG", "onCreate: " + jSONObject);
        apiService.postTickets(jSONObject.toString()).enqueue(new Callback<String>() {
            @Override
            public final void onResponse(Call<String> apiCall, Response<String> apiResponse) {
                String str;
                if (CancelledTicketsFragment.this.getContext() == null) {
                    return;
                }
                // Dismissal happens before parsing, so a parse error still closes the dialog.
                showProgressDialog.dismiss();
                try {
                    // When d() is false, no adapter is set and the toast below is shown instead.
                    if (apiResponse.isSuccessful()) {
                        JSONArray jSONArray = new JSONObject(apiResponse.body()).getJSONObject("DATA").getJSONArray("TICKETS");
                        for (int i = 0; i < jSONArray.length(); i++) {
                            // A new Ticket is built per row because the list keeps references.
                            // Reusing one object would make every entry the last row.
                            CancelledTicketsFragment.this.ticket = new Ticket();
                            JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                            // getString throws JSONException on a missing key. That abandons the
                            // whole list, since the adapter is set only after the loop.
                            String string = jSONObject2.getString("BC_ID");
                            CancelledTicketsFragment.this.ticket.setBcId(string);
                            String string2 = jSONObject2.getString("BOARDING_TM");
                            CancelledTicketsFragment.this.ticket.setBoardingTm(string2);
                            String string3 = jSONObject2.getString("BOARDING_STOP_NAME");
                            CancelledTicketsFragment.this.ticket.setBoardingStopName(string3);
                            String string4 = jSONObject2.getString("ALIGHTING_STOP_NAME");
                            CancelledTicketsFragment.this.ticket.setAlightingStopName(string4);
                            String string5 = jSONObject2.getString("BAL_PAX_COUNT");
                            CancelledTicketsFragment.this.ticket.setBalPaxCount(string5);
                            // PAGG_NAME is optional and defaults to "NA".
                            if (jSONObject2.has("PAGG_NAME")) {
                                str = jSONObject2.getString("PAGG_NAME");
                            } else {
                                str = "NA";
                            }
                            CancelledTicketsFragment.this.ticket.setPaggName(str);
                            String string6 = jSONObject2.getString("PNR_NO");
                            CancelledTicketsFragment.this.ticket.setPnrNo(string6);
                            String string7 = jSONObject2.getString("REFUND_STATUS");
                            CancelledTicketsFragment.this.ticket.setRefundStatus(string7);
                            // TOTAL_TKT_AMT is optional and defaults to "0".
                            if (jSONObject2.has("TOTAL_TKT_AMT")) {
                                String string8 = jSONObject2.getString("TOTAL_TKT_AMT");
                                CancelledTicketsFragment.this.ticket.setTotalTktAmt(string8);
                            } else {
                                CancelledTicketsFragment.this.ticket.setTotalTktAmt("0");
                            }
                            String string9 = jSONObject2.getString("BTYPE_NAME");
                            CancelledTicketsFragment.this.ticket.setBtypeName(string9);
                            String string10 = jSONObject2.getString("BC_TYPE");
                            // Rows of any other BC_TYPE are parsed but not added. An empty result
                            // still sets an empty adapter and shows no toast.
                            if (string10.equals("C")) {
                                CancelledTicketsFragment.this.ticket.setJourneyStatus("Cancelled");
                                arrayList.add(CancelledTicketsFragment.this.ticket);
                            }
                        }
                        CancelledTicketsFragment.this.getContext();
                        CancelledTicketsFragment.this.recyclerView.setAdapter(new TicketsAdapter(arrayList, new TicketsAdapter.OnTicketClickListener() {
                            @Override
                            public final void onTicketClick(Ticket cancelledTicket) {
                                // Tickets added above are marked "Cancelled", and only a status of
                                // "ACTIVE" turns call_from into "cancel_ticket".
                                String str2 = "no";
                                if (cancelledTicket.getJourneyStatus().equals("ACTIVE")) {
                                    str2 = "cancel_ticket";
                                }
                                Log.d("TKTLOG", "onItemClick: ACTIVE OR NOT : " + str2);
                                Bundle bundle2 = new Bundle();
                                bundle2.putString("call_from", str2);
                                bundle2.putString("tkt_status", "CANCELLED TICKET");
                                bundle2.putString("from_Activity", "");
                                // The receipt is identified by BC_ID alone. The PNR and ticket
                                // number are passed as empty strings.
                                bundle2.putString("T_BC_ID", cancelledTicket.getBcId());
                                bundle2.putString("T_PNR_NO", "");
                                bundle2.putString("T_TICKET_NO", "");
                                Intent intent = new Intent(CancelledTicketsFragment.this.getContext(), ReceiptActivity.class);
                                intent.putExtra("from_activity", "CancelTicket");
                                intent.putExtras(bundle2);
                                CancelledTicketsFragment.this.startActivity(intent);
                            }
                        }));
                        return;
                    }
                    Toast.makeText(CancelledTicketsFragment.this.getContext(), "No cancelled Tickets Available", 0).show();
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    e2.getMessage();
                    DialogHelper.showMessageDialog("PARSING ERROR", "ERROR", CancelledTicketsFragment.this.getContext());
                }
            }

            @Override
            public final void onFailure(Call<String> apiCall, Throwable th) {
                th.printStackTrace();
                th.getMessage();
                if (CancelledTicketsFragment.this.getContext() == null) {
                    return;
                }
                showProgressDialog.dismiss();
                // The toast shows the throwable's message, which may be null.
                Toast.makeText(CancelledTicketsFragment.this.getContext(), th.getMessage(), 0).show();
            }
        });
        return inflate;
    }

    @Override
    public final void onBackPressed() {
        getParentFragmentManager().popBackStack();
    }
}
