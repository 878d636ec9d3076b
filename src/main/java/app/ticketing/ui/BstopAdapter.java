/*
 * Shows a list of Bstop items as rows of the stopsrow layout, one row per list entry, each
 * displaying the item's display name. Row taps go to whatever itemClickListener holds at the
 * moment a holder is built, and each row carries its own holder as its tag.
 */
package app.ticketing.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvivia.model.stops.Bstop;
import com.selvivia.msrtc.msrtc.R;

import java.util.List;

public final class BstopAdapter extends RecyclerView.Adapter {
    public List<Bstop> bstops;
    public Context context;
    /**
     * Read only in the holder constructor, so it must be set before rows are created for those
     * rows to respond to taps.
     */
    public View.OnClickListener itemClickListener;

    public BstopAdapter(List<Bstop> bstops, Context context) {
        this.bstops = bstops;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return bstops.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.stopsrow, parent, false);
        return new BstopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BstopViewHolder vh = (BstopViewHolder) holder;
        Bstop bstop = bstops.get(position);
        vh.nameView.setText(bstop.getDispBstopName());
    }

    public final class BstopViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public BstopViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tvstopname);
            // Because the row carries its holder as its tag, a listener given only the clicked
            // view can reach the holder from it.
            view.setTag(this);
            view.setOnClickListener(itemClickListener);
        }
    }
}
