/*
 * Gson wrapper whose DATA key holds the concession payload, returned as is by getData.
 */
package com.selvivia.model.Concession;

import com.google.gson.annotations.SerializedName;

public class Conc {

    @SerializedName("DATA")
    private Conc_Data DATA;

    public final Conc_Data getData() {
        return DATA;
    }
}
