/*
 * Holds the concession response body: master and proof lists from Gson, plus a combined
 * concession-with-proof list that callers can replace through setConcWithProofs. A static
 * instance, created lazily by getInstance, lets callers share one object.
 */
package com.selvivia.model.Concession;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Conc_Data {
    @SerializedName("CONC_MASTER")
    private List<Conc_Master> CONC_MASTER;

    @SerializedName("CONC_PROOF")
    private List<Conc_proof> CONC_PROOF;

    public final List<ConcWithProof> getConcWithProofs() {
        return CONC_WITH_PROOF;
    }

    /**
     * Starts as an empty list, so getConcWithProofs returns an empty list rather than null until a
     * setter call or a JSON value replaces it.
     */
    @SerializedName("CONC_WITH_PROOF")
    private List<ConcWithProof> CONC_WITH_PROOF = new ArrayList<>();

    public final void setConcWithProofs(List<ConcWithProof> list) {
        CONC_WITH_PROOF = list;
    }

    /**
     * Gson skips static fields by default, so JSON never fills this field.
     */
    public static Conc_Data instance = null;

    private Conc_Data() {

    }

    public static Conc_Data getInstance() {
        if (instance == null) {
            instance = new Conc_Data();
        }
        return instance;
    }
}
