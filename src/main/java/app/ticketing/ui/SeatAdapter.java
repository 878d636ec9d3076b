/*
 * Renders a seat map from a list of Seat records and tracks seat selection on tap. Each seat's
 * level picks its row layout: a seat, a sleeper seat, a header or an empty header. On bind, seat
 * rows get a colour, a number and a booked, ladies or blocked look from the seat's status, style
 * class and quota code. They also get a click listener that toggles the seat's selected flag,
 * moves both the adapter's selectedCount and the static ConfigHolder.bookingCount, reports the
 * whole list to the SeatSelectionCallback, and then rebinds every row. Either counter reaching 6
 * stops new selections.
 */
package app.ticketing.ui;

import config.ConfigHolder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.bus.SeatSelectionCallback;
import app.payment.core.PaymentUtils;

import com.selvivia.model.seats.Seat;
import com.selvivia.msrtc.msrtc.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class SeatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<Seat> seats;
    /**
     * Starts from the count passed in and moves by one on each accepted select or deselect tap. It
     * is compared with 6 to block further selections.
     */
    public int selectedCount;
    public SeatSelectionCallback seatSelectionCallback;
    public ArrayList selectedSeats;
    /**
     * Only tested for containing "seater"; any other value reports the deck as "sleeper".
     */
    public String seatFilter;

    public SeatAdapter(Context context, List seats, SeatSelectionCallback callback, int startCount, String filter) {
        this.context = context;
        this.seats = seats;
        this.seatSelectionCallback = callback;
        this.selectedCount = startCount;
        this.selectedSeats = new ArrayList();
        this.seatFilter = filter;
    }

    @Override
    public int getItemCount() {
        return seats.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        String seatLevel = seats.get(position).getSeatLevel();
        // A null level throws here instead of reaching the default case.
        Objects.requireNonNull(seatLevel);
        // Levels "1" and "2" are seat rows, "3" and "4" are header rows, and anything else is a
        // seat row like level "1".
        switch (seatLevel) {
            case "1":
                viewType = 1;
                break;
            case "2":
                viewType = 2;
                break;
            case "3":
                viewType = 3;
                break;
            case "4":
                viewType = 4;
                break;
            default:
                viewType = 1;
                break;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1: {
                View view = LayoutInflater.from(context).inflate(R.layout.row_seat, parent, false);
                return new SeatViewHolder(view);
            }
            case 2: {
                View view = LayoutInflater.from(context).inflate(R.layout.row_seat_sleeper, parent, false);
                return new SeatViewHolder(view);
            }
            case 3: {
                View view = LayoutInflater.from(context).inflate(R.layout.row_header, parent, false);
                return new SeatHeaderViewHolder(view);
            }
            case 4: {
                View view = LayoutInflater.from(context).inflate(R.layout.row_header_empty, parent, false);
                return new SeatHeaderViewHolder(view);
            }
        }
        // Reached only for view types outside 1 to 4, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder is marked as not recyclable, so views styled and wired for one seat are not
        // handed to another seat.
        holder.setIsRecyclable(false);
        // Position 0 stays as inflated: no number, colour or click listener is set on it.
        if (position == 0) {
            return;
        }

        // The level switch below only writes log lines and changes no view.
        Seat seat = seats.get(position);
        if (seat != null) {
            String seatLevel = seat.getSeatLevel();
            Objects.requireNonNull(seatLevel);
            switch (seatLevel) {
                case "1":
                    Log.d("SelectSeatAdapter", "onBindViewHolder: level 1");
                    Log.d("SelectSeatAdapter", "onBindViewHolder:  level 2");
                    break;
                case "2":
                    Log.d("SelectSeatAdapter", "onBindViewHolder:  level 2");
                    break;
            }
        }

        // Header rows get fixed text, and nothing from the seat record is shown on them.
        if (holder instanceof SeatHeaderViewHolder) {
            Log.d("SelectSeatAdapter", "onBindViewHolder:  THIS IS HEADER FOUND!!!!");
            SeatHeaderViewHolder vh = (SeatHeaderViewHolder) holder;
            vh.headerView.setText("THis is Driver Position!!!");
        } else {
            SeatViewHolder vh = (SeatViewHolder) holder;
            // Hidden until the seat turns out to have a display number below.
            vh.seatLayout.setVisibility(View.GONE);

            String quotaCode = seats.get(position).getQuotaCd();
            String colour = seats.get(position).getColour();

            if (colour != null) {
                Log.d("SelectSeatAdapter", PaymentUtils.startBuilder("onBindViewHolder: seatno =").append(seats.get(position).getDispSeatNo()).toString());
                // Color.parseColor accepts forms such as "#RRGGBB", and an unparseable value
                // throws IllegalArgumentException out of the bind.
                int colorInt = Color.parseColor(colour);
                vh.seatLayout.setBackgroundColor(colorInt);
            } else {
                Log.d("SelectSeatAdapter", PaymentUtils.startBuilder("onBindViewHolder: seatno else =").append(seats.get(position).getDispSeatNo()).toString());
            }

            // Every seat number gets the white seat background before the status checks style the
            // layout and image.
            vh.seatNumberView.setBackgroundResource(R.drawable.seat_drawable_white);
            if (!TextUtils.isEmpty(seats.get(position).getDispSeatNo())) {
                vh.seatNumberView.setText(seats.get(position).getDispSeatNo());
                vh.seatLayout.setVisibility(View.VISIBLE);

                // A selected seat shows the selected block and skips the status checks, so its
                // image is left untouched.
                if (seats.get(position).getSelected() == 1) {
                    vh.seatLayout.setBackgroundResource(R.drawable.seat_selected_block);
                } else {
                    String seatStatus = seats.get(position).getSeatStatus();
                    String seatLevel = seats.get(position).getSeatLevel();
                    String styleClassName = seats.get(position).getStyleClassName() != null ? seats.get(position).getStyleClassName() : "";

                    // Statuses R, L and B and the vipSeats style all get the booked image, sleeper
                    // or seat by level, and are made unclickable. Only the non-VIP ones get a
                    // white number.
                    if (seatStatus.equals("R") || seatStatus.equals("L") || seatStatus.equals("B") || styleClassName.equals("vipSeats")) {
                        if (seatLevel.equals("2")) {
                            vh.seatImage.setImageResource(R.drawable.sleeper_booked);
                        } else {
                            vh.seatImage.setImageResource(R.drawable.seat_booked);
                        }
                        vh.seatImage.setClickable(false);
                        if (!styleClassName.equals("vipSeats")) {
                            vh.seatNumberView.setTextColor(Color.parseColor("#FFFFFF"));
                        }
                        vh.seatLayout.setClickable(false);
                    } else if (quotaCode.equals("L")) {
                        vh.seatImage.setImageResource(R.drawable.seat_ladies);
                    } else if (quotaCode.equals("C")) {
                        // Quota "C" seats get a grey background and a white number, and are made
                        // unclickable.
                        vh.seatLayout.setBackgroundColor(Color.parseColor("#666666"));
                        vh.seatLayout.setClickable(false);
                        vh.seatImage.setClickable(false);
                        vh.seatNumberView.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }
            } else {
                // The layout stays GONE from the reset above, and the number text is set but
                // hidden.
                vh.seatNumberView.setText("NO SEAT");
                vh.seatNumberView.setVisibility(View.INVISIBLE);
            }

            // setOnClickListener makes the layout clickable again, so taps on booked or quota "C"
            // seats still arrive here and are turned away by the availability check.
            vh.seatLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read before any change: 0 means this tap is a selection attempt, and any
                    // other value means a deselection.
                    int selected = seats.get(position).getSelected();

                    // Either counter at 6 blocks only new selections. With selectedCount at 6,
                    // tapping a free unselected seat shows the toast and returns, while tapping a
                    // selected seat still goes on to deselect it.
                    if (ConfigHolder.bookingCount == 6 && selected == 0 ||
                            (selectedCount == 6 && selected == 0)) {
                        Toast.makeText(context, "Only 6 Booking Allowed!!!!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    String seatStatus = seats.get(position).getSeatStatus();
                    String styleClassName = seats.get(position).getStyleClassName() != null
                            ? seats.get(position).getStyleClassName() : "";

                    // Repeats the booked test used for styling and adds quota "C", so none of
                    // these seats can be selected.
                    if (seatStatus.equals("R") || seatStatus.equals("L") ||
                            seatStatus.equals("B") || styleClassName.equals("vipSeats") ||
                            quotaCode.equals("C")) {
                        vh.seatLayout.setClickable(false);
                        vh.seatImage.setClickable(false);
                        Toast.makeText(context, "Seat not Available ", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Only the selection path sets the selected background here; a deselected seat
                    // is redrawn by the rebind below.
                    if (selected == 0) {
                        vh.seatLayout.setBackgroundResource(R.drawable.seat_selected_block);
                        selectedCount++;
                        ConfigHolder.bookingCount++;
                    } else {
                        selectedCount--;
                        ConfigHolder.bookingCount--;
                    }

                    try {
                        Seat clickedSeat = seats.get(position);
                        Log.d("SelectSeatAdapter", "onClick: sd " + clickedSeat);
                        // Turns 0 into 1 and any other value into 0, then writes the same object
                        // back at its position.
                        clickedSeat.setSelected(selected == 0 ? 1 : 0);
                        seats.set(position, clickedSeat);
                        selectedSeats.add(clickedSeat);

                        String deckType = seatFilter.contains("seater")
                                ? "seater" : "sleeper";
                        // The callback gets the whole list and the updated count.
                        // notifyDataSetChanged then rebinds every row so backgrounds follow the
                        // new selected flags.
                        seatSelectionCallback.onSeatClicked(position, seats, selectedCount, deckType);
                        notifyDataSetChanged();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    public final class SeatViewHolder extends RecyclerView.ViewHolder {
        public ImageView seatImage;
        public TextView seatNumberView;
        public RelativeLayout seatLayout;

        public SeatViewHolder(View view) {
            super(view);
            seatImage = (ImageView) view.findViewById(R.id.seat_img);
            seatNumberView = (TextView) view.findViewById(R.id.txt_seat_number);
            seatLayout = (RelativeLayout) view.findViewById(R.id.seat_select_relative);
        }
    }

    public final class SeatHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView headerView;

        public SeatHeaderViewHolder(View view) {
            super(view);
            headerView = (TextView) view.findViewById(R.id.txtheader);
        }
    }
}
