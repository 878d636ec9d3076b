package com.selvivia.model.Concession;

import h6.b_2;

/**
 * One concession entry with its proof reference. Every field is a string, including MIN_AGE and
 * both permitted flags, so parse them before using them as numbers or booleans.
 */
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
     * Overwrites the name on this object, so every later getConcName returns the general label.
     */
    public final void resetConcName() {
        CONC_NAME = "-- GENERAL --";
    }

    public final String getPrf() {
        return PRF;
    }

    @b_2("CONC_ID")
    private String CONC_ID;
    @b_2("CONC_CD")
    private String CONC_CD;
    @b_2("CONC_NAME")
    private String CONC_NAME;
    @b_2("BTYPE_CDS")
    private String BTYPE_CDS;
    @b_2("MCT_CODE")
    private String MCT_CODE;
    @b_2("PRF")
    private String PRF;
    @b_2("CHILD_PERMITTED")
    private String CHILD_PERMITTED;
    @b_2("ADULT_PERMITTED")
    private String ADULT_PERMITTED;
    @b_2("MIN_AGE")
    private String MIN_AGE;

    @b_2("PARENT_CONC_ID")
    private String PARENT_CONC_ID;


}
