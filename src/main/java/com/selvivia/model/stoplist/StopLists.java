/*
 * Top-level stop list response with a success code, a message of any JSON type, and the route
 * result; getSuccess returns null when the code is missing.
 */
package com.selvivia.model.stoplist;

import com.google.gson.annotations.SerializedName;

public class StopLists {

    public final Result getResult() {
        return result;
    }

    public final Integer getSuccess() {
        return success;
    }

    @SerializedName("success")
    private Integer success;
    @SerializedName("message")
    private Object message;
    @SerializedName("result")
    private Result result;
}
