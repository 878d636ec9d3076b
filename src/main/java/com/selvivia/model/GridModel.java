/*
 * Pairs a title with an int icon reference, both set once by the constructor.
 */
package com.selvivia.model;

public class GridModel {

    public String title;
    public int iconRes;

    public GridModel(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }
}
