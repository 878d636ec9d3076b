package com.selvivia.model.pasfare;

import h6.b_2;

/**
 * Wrapper for fare data; getData returns null when DATA was never set.
 */
public class PasFare {
    public final DataPasFare getData() {
        return DATA;
    }

    @b_2("DATA")
    private DataPasFare DATA;
}
