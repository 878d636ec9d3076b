/*
 * Lists a user's saved passengers, one card each with name, age, gender and concession details,
 * plus a delete button. Each bind sets the texts and attaches a fresh PassengerDeleteListener.
 * That listener reaches back to this adapter's callback to send the delete request.
 */
package app.ticketing.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvivia.model.MasterList.Pass_Master_data;
import com.selvivia.msrtc.msrtc.R;

import java.util.List;

import app.ticketing.callback.PassengerListener;

public final class PassengerMasterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Pass_Master_data> passengers;
    /**
     * Read once in each holder's constructor, so a value set after a holder is made does not reach
     * that row.
     */
    public View.OnClickListener clickListener;
    /**
     * Cast to MasterPass_List by PassengerDeleteListener; when null, the delete button only logs.
     */
    public PassengerListener callback;

    public PassengerMasterAdapter(List<Pass_Master_data> passengers, PassengerListener callback) {
        this.passengers = passengers;
        this.callback = callback;
    }

    public final class PassengerMasterViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views are found once per holder and reused for each item bound to it.
         */
        public TextView nameView, ageView, genderView, concessionView, proofView, docNoView;
        public ImageView deleteButton;

        public PassengerMasterViewHolder(View view) {

            super(view);
            nameView = view.findViewById(R.id.tvpass_name);
            ageView = view.findViewById(R.id.tvpass_age);
            genderView = view.findViewById(R.id.tvpass_gender);
            concessionView = view.findViewById(R.id.tvpass_concName);
            proofView = view.findViewById(R.id.tvpass_concPRF);
            docNoView = view.findViewById(R.id.tvpass_docNo);

            LinearLayout layout = view.findViewById(R.id.lnr_sel_passengr);
            deleteButton = view.findViewById(R.id.btn_deletePass);

            /* click listener */
            view.setTag(this);
            // The holder is set as the view's tag just above, so a shared click listener can get
            // the holder back from the clicked view.
            view.setOnClickListener(clickListener);
        }
    }

    @Override
    public final PassengerMasterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate your row layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_passengers, parent, false);
        return new PassengerMasterViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder makes a PassengerMasterViewHolder for every
        // view type.
        PassengerMasterViewHolder vh = (PassengerMasterViewHolder) holder;
        // Concatenation writes "null" for a null value, so a missing name shows as "Name :
        // null". The same holds for age, gender and document number.
        vh.nameView.setText("Name : " + passengers.get(position).getPassName());
        vh.ageView.setText("Age : " + passengers.get(position).getAge());
        vh.genderView.setText("Gender : " + passengers.get(position).getGender());

        String concession = passengers.get(position).getConcName();
        String proofName = passengers.get(position).getCprfName();

        // A null concession shows GENERAL and hides the proof and document rows; a concession shows
        // them again, as the row may have been hidden for another passenger. A concession with a null
        // proof name shows "Proof Detail : null".
        if(concession == null) {
            vh.concessionView.setText("Concession : GENERAL");
            vh.proofView.setVisibility(View.GONE);
            vh.docNoView.setVisibility(View.GONE);
        } else {
            vh.concessionView.setText("Conc. Name : " + concession);
            vh.proofView.setText("Proof Detail : " + proofName);
            vh.docNoView.setText("Doc. No : " + passengers.get(position).getCprfDocNo());
            vh.proofView.setVisibility(View.VISIBLE);
            vh.docNoView.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each bind, replacing the one from the holder's earlier item.
        vh.deleteButton.setOnClickListener(new PassengerDeleteListener(this, vh));
    }

    @Override
    public final int getItemCount() {
        // The count follows the passengers list, so rows added to or removed from it show once the
        // adapter is notified.
        return passengers.size();
    }

}
