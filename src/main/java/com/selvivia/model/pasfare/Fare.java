/*
 * Gson target for one fare row in which every amount arrives as a string; only the ticket amount
 * is exposed.
 */
package com.selvivia.model.pasfare;

import com.google.gson.annotations.SerializedName;

public class Fare {
    @SerializedName("SRL_NO")
    private String srlNo;
    @SerializedName("FULL_FARE")
    private String fullFare;
    @SerializedName("TOT_GST_APP_AMT")
    private String totGstAppAmt;
    @SerializedName("TOT_GST_NAP_AMT")
    private String totGstNapAmt;
    @SerializedName("GST_AMT")
    private String gstAmt;
    @SerializedName("RND_AMT")
    private String rndAmt;

    /**
     * Returns the TKT_AMT text unparsed, so callers must convert it before doing arithmetic; it is
     * null when the key is absent.
     */
    public final String getTktAmt() {
        return tktAmt;
    }

    @SerializedName("TKT_AMT")
    private String tktAmt;
    @SerializedName("NET_FARE")
    private String netFare;
    @SerializedName("CHG_JSON")
    private String chgJson;
    @SerializedName("HDR_JSON")
    private String hdrJson;

}
