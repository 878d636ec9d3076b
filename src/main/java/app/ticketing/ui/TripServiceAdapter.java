/*
 * Lists bus services for a trip, one row each with name, number, departure time, duration, fare
 * and bus type. The time and duration texts are cut and reformatted on each bind.
 */
package app.ticketing.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvivia.model.services.TripService;
import com.selvivia.msrtc.msrtc.R;

import java.util.List;
import java.util.StringTokenizer;

public final class TripServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<TripService> trips;
    /**
     * Read in each holder's constructor, so only holders made after it is set get it. The holder
     * is the row's tag, so a shared listener can get it from the view.
     */
    public View.OnClickListener clickListener;

    public TripServiceAdapter(List<TripService> trips) {
        this.trips = trips;
    }

    public final class BusServiceViewHolder extends RecyclerView.ViewHolder {

        public TextView serviceNameView, serviceNoView, serviceTimeView, durationView, fareView, serviceTypeView;

        /**
         * Views are found once per holder and reused across binds.
         */
        public BusServiceViewHolder(View itemView) {
            super(itemView);
            serviceNameView = itemView.findViewById(R.id.tvbusservice_name);
            serviceNoView = itemView.findViewById(R.id.tvbusservice_no);
            fareView = itemView.findViewById(R.id.tvfare);
            durationView = itemView.findViewById(R.id.tv_time_dur);
            serviceTimeView = itemView.findViewById(R.id.tvservice_time);
            serviceTypeView = itemView.findViewById(R.id.tv_busSvsType);

            itemView.setTag(this);
            itemView.setOnClickListener(clickListener);
        }
    }

    @Override
    public final BusServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate your row layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bus_service, parent, false);
        return new BusServiceViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder makes only BusServiceViewHolder rows.
        BusServiceViewHolder vh = (BusServiceViewHolder) holder;
        vh.serviceNameView.setText(trips.get(position).getBserviceName());
        vh.serviceNoView.setText(trips.get(position).getBserviceNo());

        // Dashes become spaces and the first token is kept, so "06:30-10:45" shows as "06:30". An
        // empty or all-dash value leaves no token, and nextToken throws.
        String serviceTime = trips
                .get(position)
                .getDepartArrivalTime()
                .replaceAll("-"," ");

        StringTokenizer tokenizer = new StringTokenizer(serviceTime);
        serviceTime = tokenizer.nextToken();
        vh.serviceTimeView.setText(serviceTime);

        // Every colon becomes h and an m is appended, so "03:15" shows as "03h15m".
        String durationTime = trips
                .get(position)
                .getDurTime()
                .replaceAll(":","h");

        vh.durationView.setText(durationTime+"m");
        vh.fareView.setText(trips.get(position).getTktAmt());
        vh.serviceTypeView.setText(trips.get(position).getBtypeName());
    }

    @Override
    public final int getItemCount() {
        return trips.size();
    }
}
