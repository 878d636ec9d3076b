/*
 * Holds the FARE array, and getFares returns null when the response has no FARE key.
 */
package com.selvivia.model.pasfare;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataPasFare {

    public final List<Fare> getFares() {
        return fares;
    }

    @SerializedName("FARE")
    private List<Fare> fares = null;
}
