package com.selvivia.model.RefundData;

import h6.b_2;

public class RefundModel {
    /**
     * Accepts null because REF_AMT is a boxed Integer; unboxing it later would then throw.
     */
    public final void setRefAmt(Integer num) {
        REF_AMT = num;
    }
    @b_2("REF_AMT")
    private Integer REF_AMT;
    @b_2("ERR_MSG")
    private Object ERR_MSG;
}
