/*
 * Handles the delete button of a saved-passenger row by sending a delete request for that
 * passenger to the server. The adapter's callback is cast to MasterPass_List. The row position,
 * read when the button is tapped, picks the serial number from that activity's passList and is
 * passed on to PassDeleteCallback.
 */
package app.ticketing.ui;

import android.util.Log;
import android.view.View;

import com.selvivia.activity.MasterPass_List;

import org.json.JSONException;
import org.json.JSONObject;

import network.ApiClient;
import app.bus.PassDeleteCallback;
import app.config.PreferenceStore;
import app.ticketing.callback.PassengerListener;

public final class PassengerDeleteListener implements View.OnClickListener {

    public final PassengerMasterAdapter adapter;
    public final PassengerMasterAdapter.PassengerMasterViewHolder holder;

    public PassengerDeleteListener(PassengerMasterAdapter adapter, PassengerMasterAdapter.PassengerMasterViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        Log.d("TAG", "onClick:  delete btn Clicked_adpter");
        PassengerListener callback = adapter.callback;
        // With no callback, the tap only logs.
        if (callback != null) {
            int position = holder.getAdapterPosition();
            MasterPass_List activity = (MasterPass_List) callback;
            Log.d(activity.logTag, "onItemClick: delete btn Clicked!!!");

            JSONObject jsonObject = new JSONObject();

            try {
                // The consumer id comes from stored preferences under CONS_ID.
                jsonObject.put("CONS_ID", PreferenceStore.getString(activity, "CONS_ID"));

                jsonObject.put("SRL_NO", activity.passList.get(position).getSrlNo());

            } catch (JSONException e1) {
                // If a put fails, the request still goes out with the keys already added.
                e1.printStackTrace();
            }
            ApiClient.getInstance(activity).getService().deletePassenger(jsonObject.toString()).enqueue(new PassDeleteCallback(activity, position));
        }else{
            Log.d("TAG", "onClick: in else ");
        }
    }
}
