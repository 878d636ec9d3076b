/*
 * Gson target for one proof entry with its id, code and name, all kept as strings and with no
 * accessors.
 */
package com.selvivia.model.Concession;

import com.google.gson.annotations.SerializedName;

public class Conc_proof {
    @SerializedName("CPRF_ID")
    private String CPRF_ID;

    @SerializedName("CPRF_CD")
    private String CPRF_CD;

    @SerializedName("CPRF_NAME")
    private String CPRF_NAME;
}
