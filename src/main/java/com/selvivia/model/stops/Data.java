/*
 * Wraps the BSTOPS array as a list of Bstop; getBstops returns null unless Gson found that key.
 */
package com.selvivia.model.stops;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

@SerializedName("BSTOPS")
private List<Bstop> bstops = null;

    public List<Bstop> getBstops ( ) {
return bstops;
}




}
