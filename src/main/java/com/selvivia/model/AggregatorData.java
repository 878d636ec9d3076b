/*
 * A process-wide holder for a list of PAGG_LISTS entries. It is created on the first getInstance
 * call, and paggLists stays null until it is assigned.
 */
package com.selvivia.model;

import java.util.ArrayList;

public class AggregatorData {
    public static AggregatorData instance;
    public ArrayList<PAGG_LISTS> paggLists;

    public static synchronized AggregatorData getInstance()
    {
        if (instance==null)
        {
            instance = new AggregatorData();
        }
        return instance;
    }
}
