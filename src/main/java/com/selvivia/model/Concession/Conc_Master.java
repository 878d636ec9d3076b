package com.selvivia.model.Concession;

import h6.b_2;

/**
 * Concession master row. PROOF_IDS keeps all proof ids in one string rather than a list.
 */
public class Conc_Master {
    @b_2("CONC_ID")
    private String CONC_ID;
    @b_2("CONC_CD")
    private String CONC_CD;
    @b_2("CONC_NAME")
    private String CONC_NAME;
    @b_2("BTYPE_CDS")
    private String BTYPE_CDS;
    @b_2("PROOF_IDS")
    private String PROOF_IDS;
    @b_2("CHILD_PERMITTED")
    private String CHILD_PERMITTED;
    @b_2("ADULT_PERMITTED")
    private String ADULT_PERMITTED;
    @b_2("MIN_AGE")
    private String MIN_AGE;
    @b_2("PARENT_CONC_ID")
    private String PARENT_CONC_ID;


}
