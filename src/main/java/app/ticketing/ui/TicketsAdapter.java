/*
 * Binds a list of Ticket objects to row_tickets views in a RecyclerView. onCreateViewHolder
 * inflates a row and caches its six TextViews in TicketViewHolder. onBindViewHolder fills them
 * from the ticket at that position and attaches the click, and getItemCount reports the list size.
 */
package app.ticketing.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvivia.model.ticketsList.Ticket;
import com.selvivia.msrtc.msrtc.R;

import java.util.List;

/**
 * Ticket rows (my, failed and cancelled tickets). A tap on a row hands its ticket to the listener.
 */
public final class TicketsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is held by reference, not copied, so later changes to the caller's list show up on
     * the next bind.
     */
    public List<Ticket> tickets;
    public OnTicketClickListener listener;

    public interface OnTicketClickListener {
        void onTicketClick(Ticket ticket);
    }

    public TicketsAdapter(List<Ticket> tickets, OnTicketClickListener listener) {
        this.tickets = tickets;
        this.listener = listener;
    }

    public final class TicketViewHolder extends RecyclerView.ViewHolder {

        public TextView bcIdView, routeView, timeView, seatsView, amountView, statusView;

        public TicketViewHolder(View view) {
            super(view);
            bcIdView = view.findViewById(R.id.tv_tkt_bcid);
            routeView = view.findViewById(R.id.tv_tkt_route);
            timeView = view.findViewById(R.id.tv_tkt_time);
            seatsView = view.findViewById(R.id.tv_tkt_seats);
            amountView = view.findViewById(R.id.tv_tkt_amount);
            statusView = view.findViewById(R.id.tv_tkt_status);
        }
    }

    @Override
    public final TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tickets, parent, false);
        return new TicketViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder returns a TicketViewHolder for every view
        // type.
        TicketViewHolder vh = (TicketViewHolder) holder;
        Ticket ticket = tickets.get(position);
        vh.bcIdView.setText("Booking ID : " + ticket.getBcId());
        vh.routeView.setText(ticket.getBoardingStopName() + " To " + ticket.getAlightingStopName());
        vh.timeView.setText(ticket.getBoardingTm());
        // The label is set even when the seat list is null, and the next line hides the view in
        // that case.
        vh.seatsView.setText("Seats : " + ticket.getSeatNos());
        // only My tickets fills the seats
        vh.seatsView.setVisibility(ticket.getSeatNos() == null ? View.GONE : View.VISIBLE);
        // The fields are joined by string concatenation, so a null field prints as the text null.
        vh.amountView.setText("Amount : " + ticket.getTotalTktAmt());
        vh.statusView.setText(ticket.getJourneyStatus());
        // The lambda captures this row's ticket, so a recycled view reports the ticket it was last
        // bound to.
        vh.itemView.setOnClickListener(view -> listener.onTicketClick(ticket));
    }

    @Override
    public final int getItemCount() {
        return tickets.size();
    }
}
