/*
 * Holds the MASTER_LIST array of passenger rows, and getMasterList and getPassList return the same
 * list reference.
 */
package com.selvivia.model.MasterList;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Pass_MasterList {

    public final List<Pass_Master_data> getMasterList() {
        return MASTER_LIST;
    }

    public final List<Pass_Master_data> getPassList() { return getMasterList(); }

    @SerializedName("MASTER_LIST")
    private List<Pass_Master_data> MASTER_LIST;
}
