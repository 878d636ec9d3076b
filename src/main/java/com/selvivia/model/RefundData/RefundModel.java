/*
 * Refund response with an amount that setRefAmt can overwrite and an error message typed Object,
 * so it accepts any JSON value.
 */
package com.selvivia.model.RefundData;

import com.google.gson.annotations.SerializedName;

public class RefundModel {
    public final void setRefAmt(Integer refAmt) {
        REF_AMT = refAmt;
    }
    @SerializedName("REF_AMT")
    private Integer REF_AMT;
    @SerializedName("ERR_MSG")
    private Object ERR_MSG;
}
