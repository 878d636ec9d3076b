/*
 * Gson-bound record for one concession and its proof string, read through getters for the code,
 * name, bus type codes and proof. The other fields are filled from JSON but have no getters, and
 * resetConcName is the only method that changes state.
 */
package com.selvivia.model.Concession;

import com.google.gson.annotations.SerializedName;

public class ConcWithProof {

    public final String getBtypeCds() {
        return BTYPE_CDS;
    }

    public final String getConcCd() {
        return CONC_CD;
    }

    public final String getConcName() {
        return CONC_NAME;
    }

    /**
     * Overwrites the deserialized name with a fixed label, so every later getConcName call returns
     * "-- GENERAL --" instead of the server value.
     */
    public final void resetConcName() {
        CONC_NAME = "-- GENERAL --";
    }

    public final String getPrf() {
        return PRF;
    }

    @SerializedName("CONC_ID")
    private String CONC_ID;
    @SerializedName("CONC_CD")
    private String CONC_CD;
    @SerializedName("CONC_NAME")
    private String CONC_NAME;
    @SerializedName("BTYPE_CDS")
    private String BTYPE_CDS;
    @SerializedName("MCT_CODE")
    private String MCT_CODE;
    @SerializedName("PRF")
    private String PRF;
    @SerializedName("CHILD_PERMITTED")
    private String CHILD_PERMITTED;
    @SerializedName("ADULT_PERMITTED")
    private String ADULT_PERMITTED;
    @SerializedName("MIN_AGE")
    private String MIN_AGE;

    @SerializedName("PARENT_CONC_ID")
    private String PARENT_CONC_ID;


}
