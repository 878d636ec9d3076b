/*
 * Backs a spinner of concession proofs, showing each proof's proofName in a one-text row, with the
 * list index used as the item id.
 */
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

    public List<Conc_pojo> proofs;

    /**
     * The raw list is stored unchanged, and getView reads proofName from each element, so every
     * element must be a Conc_pojo.
     */
    public ConcessionPojoSpinnerAdapter(List proofs) {
        this.proofs = proofs;
    }

    @Override
    public final int getCount() {
        return proofs.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the element itself, so callers cast it back to Conc_pojo.
        return proofs.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // Every call inflates a fresh view and ignores convertView. The text shown is proofName.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.spinner, null);

        TextView textView = view.findViewById(R.id.text_conc);
        textView.setText(proofs.get(position).proofName);
        return view;
    }
}
