/*
 * Gson target for one seat: its id, display number, status, quota, style class, colour and level
 * come from JSON as strings, alongside an int selection flag. Selection and level are the only
 * values callers can change after parsing; the other fields are read-only or have no accessor.
 */
package com.selvivia.model.seats;

import com.google.gson.annotations.SerializedName;

public class Seat {

    public final String getQuotaCd() {
        return QUOTA_CD;
    }

    public final String getStyleClassName() {
        return STYLE_CLASS_NAME;
    }

    public final String getSeatId() {
        return SEAT_ID;
    }

    public final String getSeatStatus() {
        return SEAT_STATUS;
    }

    /**
     * IS_SELECTED is a primitive int, so a missing key leaves it 0 rather than null.
     */
    public final int getSelected() {
        return IS_SELECTED;
    }

    /**
     * Changes only this object in memory; nothing in this class sends the new value anywhere.
     */
    public final void setSelected(int selected) {
        IS_SELECTED = selected;
    }

    public final String getSeatLevel() {
        return SEAT_LEVEL;
    }

    /**
     * Replaces the level that came from JSON, so later getSeatLevel calls return this value.
     */
    public final void setSeatLevel(String seatLevel) {
        SEAT_LEVEL = seatLevel;
    }

    public final String getColour() {
        return COLOUR;
    }

    public final String getDispSeatNo() {
        return DISP_SEAT_NO;
    }

    @SerializedName("SEAT_ID")
    private String SEAT_ID;
    @SerializedName("SEAT_JSON")
    private String SEAT_JSON;
    @SerializedName("SEAT_STATUS")
    private String SEAT_STATUS;
    @SerializedName("SEAT_TYPE")
    private String SEAT_TYPE;
    @SerializedName("CAP_CD")
    private String CAP_CD;
    @SerializedName("DISP_SEAT_NO")
    private String DISP_SEAT_NO;
    @SerializedName("QUOTA_CD")
    private String QUOTA_CD;
    @SerializedName("ORS_IMAGE_NAME")
    private String ORS_IMAGE_NAME;
    @SerializedName("UI_SEAT_NO")
    private String UI_SEAT_NO;

    @SerializedName("SEAT_IMG")
    private String SEAT_IMG;
    @SerializedName("IS_SELECTED")
    private int IS_SELECTED;
    @SerializedName("STYLE_CLASS_NAME")
    private String STYLE_CLASS_NAME;
    @SerializedName("SEAT_LEVEL")
    private String SEAT_LEVEL;
    @SerializedName("ROW_NO")
    private String ROW_NO;
    @SerializedName("COLOUR")
    private String COLOUR;
    @SerializedName("COL_NO")
    private String COL_NO;
}
