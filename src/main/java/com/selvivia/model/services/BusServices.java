package com.selvivia.model.services;

import h6.b_2;

/**
 * Wrapper for service data; getData returns null when DATA was never set.
 */
public class BusServices {

    public final ServiceData getData() {
        return DATA;
    }

    @b_2("DATA")
    private ServiceData DATA;
}
