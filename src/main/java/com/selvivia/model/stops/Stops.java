/*
 * Top-level stop response: DATA maps to Data, whose list holds each Bstop.
 */
package com.selvivia.model.stops;

import com.google.gson.annotations.SerializedName;

public class Stops {

@SerializedName("DATA")
private Data data;

    public Data getData ( ) {
return data;
}

}
