package com.selvivia.model.stops;

import h6.b_2;

public class Stops {

@b_2("DATA")
private Data data;

    /**
     * Returns null when data was never set; this class has no setter for it.
     */
    public Data getData ( ) {
return data;
}

}
