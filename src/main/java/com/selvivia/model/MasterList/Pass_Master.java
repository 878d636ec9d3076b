package com.selvivia.model.MasterList;

import h6.b_2;

/**
 * Wrapper around the master list; getData returns null when DATA was never set.
 */
public class Pass_Master {

    public final Pass_MasterList getData() {
        return DATA;
    }

    @b_2("DATA")
    private Pass_MasterList DATA;
}
