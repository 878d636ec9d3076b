/*
 * Lists a route's stops in order, drawing each row with a stop name between an upper and a lower
 * connecting line. The first row hides its upper line and the last row drops its lower line, so
 * the lines form one track from the first stop to the last. Middle rows show both lines.
 */
package app.ticketing.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.payment.core.PaymentUtils;

import com.selvivia.model.stoplist.Stop;
import com.selvivia.msrtc.msrtc.R;

import java.util.List;

public final class StopListAdapter extends RecyclerView.Adapter {
    public List<Stop> stops;

    public StopListAdapter(List<Stop> stops) {
        this.stops = stops;
    }

    @Override
    public int getItemCount() {
        return stops.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_stoplist, parent, false);
        return new StopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StopViewHolder vh = (StopViewHolder) holder;
        PaymentUtils.logIntValue("onBindViewHolder: position =", position, "ZZZZ");

        // Position 0 is tested first, so a one-stop list shows only the lower line and the
        // last-row rule never runs for it.
        if (position == 0) {
            Log.d("yyyy", "onBindViewHolder: start");
            // INVISIBLE keeps the upper line's space in the layout, whereas the last row's GONE
            // lower line gives its space up.
            vh.upperLine.setVisibility(View.INVISIBLE);
            vh.lowerLine.setVisibility(View.VISIBLE);
        } else if (position == getItemCount() - 1) {
            Log.d("yyyy", "onBindViewHolder: end");
            vh.upperLine.setVisibility(View.VISIBLE);
            vh.lowerLine.setVisibility(View.GONE);
        } else {
            // Both lines are set visible explicitly, which also undoes what a reused first-row or
            // last-row holder left behind.
            vh.upperLine.setVisibility(View.VISIBLE);
            vh.lowerLine.setVisibility(View.VISIBLE);
        }

        vh.stopNameView.setText(stops.get(position).getBstopName());
    }

    public final class StopViewHolder extends RecyclerView.ViewHolder {
        public TextView stopNameView;
        public ImageView upperLine;
        public ImageView lowerLine;

        public StopViewHolder(View view) {
            super(view);
            stopNameView = (TextView) view.findViewById(R.id.tv_stopname);
            lowerLine = (ImageView) view.findViewById(R.id.iv_lower_line);
            upperLine = (ImageView) view.findViewById(R.id.iv_upper_line);
        }
    }
}
