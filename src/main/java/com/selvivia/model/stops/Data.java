package com.selvivia.model.stops;

import h6.b_2;

import java.util.List;

public class Data {

@b_2("BSTOPS")
private List<Bstop> bstops = null;

    public List<Bstop> getBstops ( ) {
return bstops;
}




}
