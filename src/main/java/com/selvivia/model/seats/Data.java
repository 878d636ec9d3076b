package com.selvivia.model.seats;

import h6.b_2;

import java.util.List;

public class Data {

    public final List<Seat> getSeats() {
        return SEATS;
    }

    /**
     * Null until set, so check getSeats before iterating.
     */
    @b_2("SEATS")
    private List<Seat> SEATS = null;
}
