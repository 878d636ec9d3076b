/*
 * Handles taps on rows of the failed-tickets list by writing one debug log line; nothing else is
 * opened or changed.
 */
package app.account;

import android.util.Log;

import com.selvivia.model.ticketsList.Ticket;

import app.ticketing.ui.TicketsAdapter;

public final class FailedTicketClickListener implements TicketsAdapter.OnTicketClickListener {
    @Override
    public void onTicketClick(Ticket ticket) {
        Log.d("DEVTAG", "onItemClick: ACTIVE OR NOT : " + (ticket.getJourneyStatus().equals("ACTIVE") ? "failed_ticket" : "no"));
    }
}
