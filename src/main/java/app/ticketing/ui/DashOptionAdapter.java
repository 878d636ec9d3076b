/*
 * Builds the dashboard menu list. Each row shows the title and icon from the NavDrawerModel at the
 * same index and gets a DashOptionClickListener for that index. The row count comes from the
 * captions list while the row contents come from the models list, so the two lists must line up
 * index for index, with at least as many models as captions. mobileNo and drawerLayout start out
 * empty and are filled in by the click listener on each tap, which also reads captions, context
 * and navigator from here.
 */
package app.ticketing.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.NavigationHandler;

import com.selvivia.model.NavDrawerModel;
import com.selvivia.msrtc.msrtc.R;

import java.util.List;

public final class DashOptionAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<String> optionCaptions;
    public List<NavDrawerModel> optionModels;
    /**
     * Stays "" until a tap loads the stored mobile number; the listener treats "" as not logged
     * in.
     */
    public String mobileNo = "";
    public NavigationHandler navigator;
    public DrawerLayout drawerLayout;

    public DashOptionAdapter(Context context, List<String> captions, List<NavDrawerModel> models, NavigationHandler navigator) {
        this.context = context;
        this.optionCaptions = captions;
        this.optionModels = models;
        this.navigator = navigator;
    }

    @Override
    public int getItemCount() {
        return optionCaptions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dashtext, parent, false);
        return new DashOptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DashOptionViewHolder vh = (DashOptionViewHolder) holder;
        NavDrawerModel model = optionModels.get(position);
        vh.titleView.setText(model.title);
        vh.iconView.setImageResource(model.iconRes);
        // A fresh listener on each bind captures this position, so a reused row acts for the
        // option it currently shows.
        vh.rowLayout.setOnClickListener(new DashOptionClickListener(this, position));
    }

    public final class DashOptionViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView iconView;
        public LinearLayout rowLayout;

        public DashOptionViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.Dash_text);
            iconView = (ImageView) view.findViewById(R.id.imgoptions);
            rowLayout = (LinearLayout) view.findViewById(R.id.Dash_relative_layout);
        }
    }
}
