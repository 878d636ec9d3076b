/*
 * Top-level Gson wrapper whose DATA key carries the fare list container.
 */
package com.selvivia.model.pasfare;

import com.google.gson.annotations.SerializedName;

public class PasFare {
    public final DataPasFare getData() {
        return DATA;
    }

    @SerializedName("DATA")
    private DataPasFare DATA;
}
