/*
 * Shows a list of stops, one text row each, and reports a tapped row to a StopSelectionListener.
 * onBindViewHolder writes each stop's name and arrival interval into its row and attaches a
 * StopClickListener that carries the row's position. When the row is tapped, that position goes
 * back through this adapter's listener field.
 */
package app.ticketing.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvivia.model.Board_Alighting.BoardingStop;
import com.selvivia.msrtc.msrtc.R;

import java.util.List;

import app.callbacks.StopSelectionListener;

public final class BoardingStopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<BoardingStop> stops;
    public StopSelectionListener listener;

    /**
     * The raw List is stored as it is and read as BoardingStop elements, so every element must be
     * a BoardingStop or the read in onBindViewHolder fails with a cast error.
     */
    public BoardingStopAdapter(List stops, StopSelectionListener listener) {
        this.stops = stops;
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate your row layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stopsrow, parent, false);
        return new StopViewHolder(view);
    }

    public final class StopViewHolder extends RecyclerView.ViewHolder {

        public TextView stopNameView;

        public StopViewHolder(View view) {
            super(view);
            stopNameView = view.findViewById(R.id.tvstopname);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StopViewHolder vh = (StopViewHolder) holder;
        // A stop named Pune with interval 00:30 shows as "Pune (00:30) ", with the trailing space
        // included.
        vh.stopNameView.setText(stops.get(position).getBstopName()+" ("+stops.get(position).getArrivalInterval()+") ");

        // The listener keeps the position from bind time, so a tap reports the index this row had
        // when it was last bound.
        vh.stopNameView.setOnClickListener(new StopClickListener(this,position));
    }

    @Override
    public final int getItemCount() {
        return stops.size();
    }
}
