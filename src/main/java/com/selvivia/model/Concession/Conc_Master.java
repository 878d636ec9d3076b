/*
 * Gson target for one concession master row, where every value arrives as a string, including the
 * age limit and the permitted flags. The class has no getters, so its fields can be read only
 * through reflection, for example when Gson serializes the object again.
 */
package com.selvivia.model.Concession;

import com.google.gson.annotations.SerializedName;

public class Conc_Master {
    @SerializedName("CONC_ID")
    private String CONC_ID;
    @SerializedName("CONC_CD")
    private String CONC_CD;
    @SerializedName("CONC_NAME")
    private String CONC_NAME;
    @SerializedName("BTYPE_CDS")
    private String BTYPE_CDS;
    @SerializedName("PROOF_IDS")
    private String PROOF_IDS;
    @SerializedName("CHILD_PERMITTED")
    private String CHILD_PERMITTED;
    @SerializedName("ADULT_PERMITTED")
    private String ADULT_PERMITTED;
    @SerializedName("MIN_AGE")
    private String MIN_AGE;
    @SerializedName("PARENT_CONC_ID")
    private String PARENT_CONC_ID;


}
