package com.selvivia.model.pasfare;

import h6.b_2;

/**
 * All amounts are strings. TKT_AMT is the only one with a getter, and it must be parsed before any
 * arithmetic.
 */
public class Fare {
    @b_2("SRL_NO")
    private String srlNo;
    @b_2("FULL_FARE")
    private String fullFare;
    @b_2("TOT_GST_APP_AMT")
    private String totGstAppAmt;
    @b_2("TOT_GST_NAP_AMT")
    private String totGstNapAmt;
    @b_2("GST_AMT")
    private String gstAmt;
    @b_2("RND_AMT")
    private String rndAmt;

    public final String getTktAmt() {
        return tktAmt;
    }

    @b_2("TKT_AMT")
    private String tktAmt;
    @b_2("NET_FARE")
    private String netFare;
    @b_2("CHG_JSON")
    private String chgJson;
    @b_2("HDR_JSON")
    private String hdrJson;

}
