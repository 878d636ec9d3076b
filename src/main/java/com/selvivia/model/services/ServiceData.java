/*
 * Holds the TRIP_SERVICES array, and getTripServices returns null, not an empty list, when the key
 * is missing.
 */
package com.selvivia.model.services;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceData {

    public final List<TripService> getTripServices() {
        return TRIP_SERVICES;
    }

    @SerializedName("TRIP_SERVICES")
    private List<TripService> TRIP_SERVICES = null;
}
