/*
 * Lists fare lines from ReceiptFareModel items, each row showing a description and an amount from
 * the total_fare_details_list layout. A row whose description equals "Total" in any letter case
 * gets its extra rpt_view shown and 18sp black text. Both view types inflate the same layout and
 * differ only in that styling, applied at bind time.
 */
package app.ticketing.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvivia.model.ticketDetails.ReceiptFareModel;
import com.selvivia.msrtc.msrtc.R;

import java.util.ArrayList;

public final class FareDetailsAdapter extends RecyclerView.Adapter {
    public ArrayList<ReceiptFareModel> fareItems;

    public FareDetailsAdapter(ArrayList<ReceiptFareModel> fareItems) {
        this.fareItems = fareItems;
    }

    @Override
    public int getItemCount() {
        return fareItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The Total row's styling is never undone, so its holder is reused for Total rows alone.
        return fareItems.get(position).getIhDesc().equalsIgnoreCase("Total") ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.total_fare_details_list, parent, false);
        return new FareDetailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FareDetailsViewHolder vh = (FareDetailsViewHolder) holder;
        String desc = fareItems.get(position).getIhDesc();
        String amount = fareItems.get(position).getAmount();

        // "total", "TOTAL" and "Total" all match. getIhDesc must not return null, or both this
        // check and getItemViewType throw.
        if (desc.equalsIgnoreCase("Total")) {
            // Other rows leave rpt_view as the layout inflated it, since nothing here sets its
            // visibility for them.
            vh.totalRowView.setVisibility(View.VISIBLE);
            vh.descView.setTextSize(18.0F);
            vh.descView.setTextColor(Color.BLACK);
            vh.amountView.setTextSize(18.0F);
            vh.amountView.setTextColor(Color.BLACK);
        }

        // Text is set after the styling branch, so every row gets its description and amount
        // whichever branch ran.
        vh.descView.setText(desc);
        vh.amountView.setText(amount);
    }

    public final class FareDetailsViewHolder extends RecyclerView.ViewHolder {
        public TextView descView;
        public TextView amountView;
        public View totalRowView;

        public FareDetailsViewHolder(View view) {
            super(view);
            descView = (TextView) view.findViewById(R.id.ih_desc);
            amountView = (TextView) view.findViewById(R.id.amount);
            totalRowView = view.findViewById(R.id.rpt_view);
        }
    }
}
