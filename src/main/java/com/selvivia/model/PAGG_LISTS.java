/*
 * Holds an id and name pair. toString prints both with labels, so logging the object shows its
 * contents.
 */
package com.selvivia.model;

public class PAGG_LISTS {

    public String paggId, paddName;

    @Override
    public String toString() {
        return "PAGG_LISTS{" +
                "paggId='" + paggId + '\'' +
                ", paddName='" + paddName + '\'' +
                '}';
    }
}
