package com.selvivia.model.pasfare;

/**
 * Five process-wide ints, each zero until something assigns it.
 */
public class FareGlobal {

    public int firstValue;
    public int secondValue;
    public int thirdValue;
    public int fourthValue;
    public int fifthValue;
    public static FareGlobal instance = null;

    /**
     * Synchronized so two threads making the first call together get the same object.
     */
    public static synchronized FareGlobal getInstance() {
        if (instance == null) {
            instance = new FareGlobal();
        }
        return instance;
    }

    public int getFirstValue() { return firstValue; }

    public int getSecondValue() { return secondValue; }

    public int getThirdValue() { return thirdValue; }

    public int getFourthValue() { return fourthValue; }

    public int getFifthValue() { return fifthValue; }
}
