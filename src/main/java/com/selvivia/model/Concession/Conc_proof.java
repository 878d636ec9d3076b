package com.selvivia.model.Concession;

import h6.b_2;

/**
 * One proof type with its id, code and display name, all kept as strings.
 */
public class Conc_proof {
    @b_2("CPRF_ID")
    private String CPRF_ID;

    @b_2("CPRF_CD")
    private String CPRF_CD;

    @b_2("CPRF_NAME")
    private String CPRF_NAME;
}
