/*
 * Pairs a drawer entry's title with an int icon reference, both set in the constructor.
 */
package com.selvivia.model;

public class NavDrawerModel {

    public String title;
    public int iconRes;

    public NavDrawerModel(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }
}
