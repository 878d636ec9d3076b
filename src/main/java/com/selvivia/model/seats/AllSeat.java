package com.selvivia.model.seats;

import h6.b_2;

/**
 * Wrapper for seat data; getData returns null when DATA was never set.
 */
public class AllSeat {

    public final Data getData() {
        return DATA;
    }

    @b_2("DATA")
    private Data DATA;
}
