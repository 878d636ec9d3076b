/*
 * Process-wide holder of five per-category fare amounts, created lazily by a synchronized
 * getInstance so that concurrent first calls share one object. The int fields are public and have
 * no setters, so code assigns them directly, and each stays 0 until it does.
 */
package com.selvivia.model.pasfare;

public class FareGlobal {

    public int generalFare;
    public int mahilaFare;
    public int seniorCitizenFare;
    public int amrutFare;
    public int childFare;
    public static FareGlobal instance = null;

    public static synchronized FareGlobal getInstance() {
        if (instance == null) {
            instance = new FareGlobal();
        }
        return instance;
    }

    public int getGeneralFare() { return generalFare; }

    public int getMahilaFare() { return mahilaFare; }

    public int getSeniorCitizenFare() { return seniorCitizenFare; }

    public int getAmrutFare() { return amrutFare; }

    public int getChildFare() { return childFare; }
}
