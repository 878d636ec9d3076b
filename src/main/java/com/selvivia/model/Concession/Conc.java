package com.selvivia.model.Concession;

import h6.b_2;

/**
 * Wrapper holding only the DATA object; getData returns null when DATA was never set.
 */
public class Conc {

    @b_2("DATA")
    private Conc_Data DATA;

    public final Conc_Data getData() {
        return DATA;
    }
}
