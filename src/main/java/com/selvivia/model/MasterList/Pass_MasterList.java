package com.selvivia.model.MasterList;

import h6.b_2;

import java.util.List;

public class Pass_MasterList {

    /**
     * Returns the list held in the field, not a copy, and null if it was never set.
     */
    public final List<Pass_Master_data> getMasterList() {
        return MASTER_LIST;
    }

    @b_2("MASTER_LIST")
    private List<Pass_Master_data> MASTER_LIST;
}
