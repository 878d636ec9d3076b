package com.selvivia.model.pasfare;

import h6.b_2;

import java.util.List;

public class DataPasFare {

    public final List<Fare> getFares() {
        return fares;
    }

    /**
     * Null until set, so getFares can return null rather than an empty list.
     */
    @b_2("FARE")
    private List<Fare> fares = null;
}
