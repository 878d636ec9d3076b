/*
 * Shows recent searches as one text per row. The from and to stop names are each cut to at most 10
 * characters and stacked on three lines with "To" in between.
 */
package app.ticketing.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvivia.model.RecentSearches;
import com.selvivia.msrtc.msrtc.R;

import java.util.List;

public final class RecentSearchAdapter extends RecyclerView.Adapter {
    public List<RecentSearches> searches;

    public RecentSearchAdapter(List<RecentSearches> searches) {
        this.searches = searches;
    }

    @Override
    public int getItemCount() {
        return searches.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_stoplist_recent, parent, false);
        return new RecentSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecentSearchViewHolder vh = (RecentSearchViewHolder) holder;
        // Keeps the first 10 characters, so "ABCDEFGHIJKL" becomes "ABCDEFGHIJ". Shorter stop names
        // are kept whole.
        String fromStop = searches.get(position).fromStop.substring(0, Math.min(10, searches.get(position).fromStop.length()));
        // Cut the same way as fromStop; both stop fields must be non-null or the bind throws.
        String toStop = searches.get(position).toStop.substring(0, Math.min(10, searches.get(position).toStop.length()));
        // With "ABCDEFGHIJKL" and "Stop B", the row reads "ABCDEFGHIJ \n To \nStop B", three lines
        // with the spaces around To kept.
        vh.stopNameView.setText(fromStop + " \n To \n" + toStop);
    }

    public final class RecentSearchViewHolder extends RecyclerView.ViewHolder {
        public TextView stopNameView;

        public RecentSearchViewHolder(View view) {
            super(view);
            stopNameView = (TextView) view.findViewById(R.id.tv_stopname);
        }
    }
}
