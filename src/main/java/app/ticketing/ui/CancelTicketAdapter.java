/*
 * Lists the passengers of a ticket with a checkbox each, for choosing whom to cancel. Each bind
 * fills the name, age, gender and seat, and sets a PassengerCheckListener on the whole row. That
 * listener flips the checkbox, marks the passenger and updates the refund state. It casts this
 * adapter's listener to RefundContext, so the CancelTicketCallback passed in must also be a
 * RefundContext.
 */
package app.ticketing.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvivia.model.ticketDetails.PassengersModel;
import com.selvivia.msrtc.msrtc.R;

import java.util.ArrayList;

public final class CancelTicketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<PassengersModel> passengers;
    /**
     * Scratch fields overwritten on every bind. After binding they hold the values of the last row
     * bound, not of any row the user picked.
     */
    public String passengerName, passengerAge, passengerGender, seatNo;
    public Context context;
    public CancelTicketCallback listener;

    public final class PassengerViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView nameView, ageView, genderView, seatView;
        public CheckBox checkBox;
        public PassengerViewHolder(View view) {
            super(view);
            itemView = view;
            nameView = view.findViewById(R.id.pass_name);
            ageView = view.findViewById(R.id.pass_age);
            genderView = view.findViewById(R.id.pass_gender);
            seatView = view.findViewById(R.id.pass_seatno);
            checkBox=view.findViewById(com.cashfree.pg.core.R.id.checkbox);
            // The checkbox takes no taps of its own, so taps go to the row, and the row's listener
            // toggles the checkbox.
            checkBox.setClickable(false);
        }
    }

    public CancelTicketAdapter(Context context, ArrayList<PassengersModel> passengers, CancelTicketCallback listener) {
        this.passengers = passengers;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final PassengerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate your row layout
        View view = LayoutInflater.from(context).inflate(R.layout.pass_list, parent, false);
        return new PassengerViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PassengerViewHolder vh = (PassengerViewHolder) holder;

        PassengersModel item = passengers.get(position);
        passengerName = passengers.get(position).name;
        passengerAge = passengers.get(position).age;
        passengerGender = passengers.get(position).gender;
        seatNo = passengers.get(position).seatNo;
        Log.d("CancelTktAdapter", "onBindViewHolder:tktDataList name :- " + passengerName);
        vh.nameView.setText(passengerName);
        vh.ageView.setText(passengerAge);
        vh.genderView.setText(passengerGender);
        vh.seatView.setText(seatNo);

        // The listener holds this holder and this item. When a holder is rebound, a new listener
        // replaces the old one, so a tap acts on the item last bound to the row.
        PassengerCheckListener passengerCheckListener = new PassengerCheckListener(this,vh,item);
        vh.itemView.setOnClickListener(passengerCheckListener);

        Log.d("CancelTktAdapter", "onBindViewHolder:tktDataList :- " + passengers.toString());
    }

    @Override
    public final int getItemCount() {
        return passengers.size();
    }


    // Define an interface for click handling
    public interface CancelTicketCallback {
    }
}
