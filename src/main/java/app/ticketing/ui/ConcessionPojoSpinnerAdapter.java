package app.ticketing.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvivia.model.Conc_pojo;
import com.selvivia.msrtc.msrtc.R;

import java.util.List;

public final class ConcessionPojoSpinnerAdapter extends BaseAdapter {

    public List<Conc_pojo> concessions;

    /**
     * The list is raw, so its elements must be Conc_pojo, or binding throws ClassCastException.
     */
    public ConcessionPojoSpinnerAdapter(List concessions) {
        this.concessions = concessions;
    }

    @Override
    public final int getCount() {
        return concessions.size();
    }

    @Override
    public final Object getItem(int position) {
        return concessions.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // Every call inflates a fresh view and ignores convertView. The text shown is concId.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.spinner, null);

        TextView textView = view.findViewById(R.id.text_conc);
        textView.setText(concessions.get(position).concId);
        return view;
    }
}
