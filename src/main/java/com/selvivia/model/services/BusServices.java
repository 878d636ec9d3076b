/*
 * Top-level Gson wrapper whose DATA key carries the trip service list.
 */
package com.selvivia.model.services;

import com.google.gson.annotations.SerializedName;

public class BusServices {

    public final ServiceData getData() {
        return DATA;
    }

    @SerializedName("DATA")
    private ServiceData DATA;
}
