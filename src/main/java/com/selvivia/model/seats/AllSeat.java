/*
 * Top-level Gson wrapper whose DATA key carries the seat list container.
 */
package com.selvivia.model.seats;

import com.google.gson.annotations.SerializedName;

public class AllSeat {

    public final Data getData() {
        return DATA;
    }

    @SerializedName("DATA")
    private Data DATA;
}
