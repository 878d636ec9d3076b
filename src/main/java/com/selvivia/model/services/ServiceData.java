package com.selvivia.model.services;

import h6.b_2;

import java.util.List;

public class ServiceData {

    public final List<TripService> getTripServices() {
        return TRIP_SERVICES;
    }

    /**
     * Null until set, so check getTripServices before iterating.
     */
    @b_2("TRIP_SERVICES")
    private List<TripService> TRIP_SERVICES = null;
}
