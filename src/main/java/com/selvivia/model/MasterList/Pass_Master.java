/*
 * Top-level Gson wrapper whose DATA key carries the passenger master list, returned as is by
 * getData.
 */
package com.selvivia.model.MasterList;

import com.google.gson.annotations.SerializedName;

public class Pass_Master {

    public final Pass_MasterList getData() {
        return DATA;
    }

    @SerializedName("DATA")
    private Pass_MasterList DATA;
}
