/*
 * Holds the SEATS array, and getSeats returns null when the response lacks that key.
 */
package com.selvivia.model.seats;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    public final List<Seat> getSeats() {
        return SEATS;
    }

    @SerializedName("SEATS")
    private List<Seat> SEATS = null;
}
