/*
 * Shows saved passengers with their name, age, gender and concession details, plus a checkbox that
 * mirrors whether the passenger is in the activity's selectedPassengers list. Tapping a row goes
 * to SavedPassengerCheckListener, which flips the box and updates that same list. The checkbox
 * itself is not clickable, so the row tap is the only way to change it. The callback passed in
 * must be a PassengerInfoActivity.SelectionHandler, because both binding and clicking cast it to
 * that type to reach the activity.
 */
package app.ticketing.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.payment.core.PaymentUtils;

import com.selvivia.activity.PassengerInfoActivity;
import com.selvivia.model.MasterList.Pass_Master_data;
import com.selvivia.msrtc.msrtc.R;

import java.util.ArrayList;

public final class PassengerAdapter extends RecyclerView.Adapter {
    public ArrayList<Pass_Master_data> passengers;
    /**
     * Declared as the empty interface but cast to SelectionHandler wherever it is used here, so
     * any other implementation fails with a ClassCastException on bind.
     */
    public PassengerSelectionCallback selectionCallback;

    public PassengerAdapter(ArrayList<Pass_Master_data> passengers, PassengerSelectionCallback selectionCallback) {
        this.passengers = passengers;
        this.selectionCallback = selectionCallback;
    }

    @Override
    public int getItemCount() {
        Log.d("zzzz", PaymentUtils.startBuilder("getItemCount: allpasssize").append(passengers.size()).toString());
        return passengers.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id names a slot in the list rather than a particular
        // passenger.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a holder is only reused for the same index,
        // and checkbox or visibility state set for one index is not shown at another.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_select_master_list, parent, false);
        return new PassengerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PassengerViewHolder vh = (PassengerViewHolder) holder;
        Pass_Master_data passenger = passengers.get(position);

        vh.nameView.setText(PaymentUtils.startBuilder("Name : ").append(passengers.get(position).getPassName()).toString());

        vh.ageView.setText(PaymentUtils.startBuilder("Age : ").append(String.valueOf(passengers.get(position).getAge())).toString());

        vh.genderView.setText(PaymentUtils.startBuilder("Gender : ").append(passengers.get(position).getGender()).toString());

        String concName = passengers.get(position).getConcName();
        String cprfName = passengers.get(position).getCprfName();
        // A null concession name marks a general passenger and hides the proof and document rows.
        // An empty string is not null, so it shows "Conc. Name : " with the proof rows visible.
        if (concName == null) {
            vh.concessionView.setText("Concession : GENERAL");
            vh.proofView.setVisibility(View.GONE);
            vh.docNoView.setVisibility(View.GONE);
        } else {
            vh.concessionView.setText("Conc. Name : " + concName);
            // Visibility is set explicitly because the same holder may have had these rows hidden
            // by an earlier bind.
            vh.proofView.setVisibility(View.VISIBLE);
            vh.docNoView.setVisibility(View.VISIBLE);
            vh.proofView.setText("Proof Detail : " + cprfName);
            vh.docNoView.setText(PaymentUtils.startBuilder("Doc. No : ").append(passengers.get(position).getCprfDocNo()).toString());
        }

        // The box shows whether this passenger is in the activity's selection.
        vh.checkBox.setChecked(((PassengerInfoActivity.SelectionHandler) selectionCallback).activity.selectedPassengers.contains(passenger));
        // Built on each bind so the listener holds the current holder and passenger pair.
        SavedPassengerCheckListener listener = new SavedPassengerCheckListener(this, vh, passenger);
        vh.itemView.setOnClickListener(listener);
    }

    public final class PassengerViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView ageView;
        public TextView genderView;
        public TextView concessionView;
        public TextView proofView;
        public TextView docNoView;

        public CheckBox checkBox;

        public PassengerViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tvpass_name);
            ageView = (TextView) view.findViewById(R.id.tvpass_age);
            genderView = (TextView) view.findViewById(R.id.tvpass_gender);
            concessionView = (TextView) view.findViewById(R.id.tvpass_concName);
            proofView = (TextView) view.findViewById(R.id.tvpass_concPRF);
            docNoView = (TextView) view.findViewById(R.id.tvpass_docNo);

            checkBox = (CheckBox) view.findViewById(R.id.btn_checkPass);
            // Because the box is not clickable, taps on it reach the row's listener, which keeps
            // the box and the selection list in step.
            checkBox.setClickable(false);
        }
    }

    /**
     * Has no methods; callers cast it to SelectionHandler to get at the activity.
     */
    public interface PassengerSelectionCallback {
    }
}
