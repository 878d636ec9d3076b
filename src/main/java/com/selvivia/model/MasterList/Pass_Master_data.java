/*
 * Gson target for one passenger row: name, gender, age, and the concession and proof details. The
 * plain getters return raw values, which may be null, while the three proof getters replace a null
 * field with an empty string and keep it. The aliases at the end route through those getters.
 */
package com.selvivia.model.MasterList;

import com.google.gson.annotations.SerializedName;

public class Pass_Master_data {


    public final String getGender() {
        return GENDER;
    }

    public final String getSrlNo() {
        return SRL_NO;
    }

    public final String getPassName() {
        return PASS_NAME;
    }

    public final String getAge() {
        return AGE;
    }

    public final String getConcName() {
        return CONC_NAME;
    }

    @SerializedName("SRL_NO")
    private String SRL_NO;
    @SerializedName("PASS_NAME")
    private String PASS_NAME;
    @SerializedName("GENDER")
    private String GENDER;
    @SerializedName("DOB")
    private String DOB;
    @SerializedName("AGE")
    private String AGE;
    @SerializedName("CONC_ID")
    private String CONC_ID;
    @SerializedName("CONC_CD")
    private String CONC_CD;
    @SerializedName("CONC_NAME")
    private String CONC_NAME;
    @SerializedName("CPRF_ID")
    private String CPRF_ID;
    @SerializedName("CPRF_CD")
    private String CPRF_CD;
    @SerializedName("CPRF_NAME")
    private String CPRF_NAME;
    @SerializedName("CPRF_DOC_NO")
    private String CPRF_DOC_NO;
    @SerializedName("CR_MD_DETAILS")
    private String CR_MD_DETAILS;


    /**
     * Writes "" back into the field when it is null, so this call and every later one return a
     * non-null string; the two proof getters below follow the same pattern.
     */
    public final String getCprfCd() {
        if (CPRF_CD == null)
            CPRF_CD = "";
        return CPRF_CD;
    }

    public final String getCprfName() {
        if (CPRF_NAME == null)
            CPRF_NAME = "";
        return CPRF_NAME;
    }

    public final String getCprfDocNo() {
        if (CPRF_DOC_NO == null)
            CPRF_DOC_NO = "";
        return CPRF_DOC_NO;
    }


    /**
     * Unlike the proof aliases below, this one can return null, since getPassName applies no
     * default.
     */
    public final String getName() { return getPassName(); }

    public final String getProofName() { return getCprfName(); }

    public final String getIdNumber() { return getCprfDocNo(); }
}
