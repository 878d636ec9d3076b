/*
 * Backs a spinner of concessions, one text row per ConcWithProof showing its concession name, with
 * the list index used as the item id.
 */
package app.ticketing.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvivia.model.Concession.ConcWithProof;
import com.selvivia.msrtc.msrtc.R;

import java.util.List;

public final class ConcessionSpinnerAdapter extends BaseAdapter {

    public List<ConcWithProof> concessions;
    public LayoutInflater inflater;

    public ConcessionSpinnerAdapter(Context context, List<ConcWithProof> concessions) {
        this.concessions = concessions;
        // The inflater is built once here from the given context and reused for every row.
        inflater = LayoutInflater.from(context);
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
        // Each call inflates a new row and ignores convertView. With a null root, the layout
        // parameters of the layout's own root are not applied.
        View view = inflater.inflate(R.layout.spinner, null);
        TextView textView = view.findViewById(R.id.text_conc);
        textView.setText(concessions.get(position).getConcName());
        return view;
    }
}
