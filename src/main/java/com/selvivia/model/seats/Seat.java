package com.selvivia.model.seats;

import h6.b_2;

/**
 * One seat. Every attribute except IS_SELECTED is a string.
 */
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

    public final int getSelected() {
        return IS_SELECTED;
    }

    /**
     * Any int is accepted; nothing here limits the value to 0 or 1.
     */
    public final void setSelected(int i) {
        IS_SELECTED = i;
    }

    public final String getSeatLevel() {
        return SEAT_LEVEL;
    }

    /**
     * SEAT_LEVEL is the only string field with a setter, so it can change after the seat is
     * created.
     */
    public final void setSeatLevel(String str) {
        SEAT_LEVEL = str;
    }

    public final String getColour() {
        return COLOUR;
    }

    public final String getDispSeatNo() {
        return DISP_SEAT_NO;
    }

    @b_2("SEAT_ID")
    private String SEAT_ID;
    @b_2("SEAT_JSON")
    private String SEAT_JSON;
    @b_2("SEAT_STATUS")
    private String SEAT_STATUS;
    @b_2("SEAT_TYPE")
    private String SEAT_TYPE;
    @b_2("CAP_CD")
    private String CAP_CD;
    @b_2("DISP_SEAT_NO")
    private String DISP_SEAT_NO;
    @b_2("QUOTA_CD")
    private String QUOTA_CD;
    @b_2("ORS_IMAGE_NAME")
    private String ORS_IMAGE_NAME;
    @b_2("UI_SEAT_NO")
    private String UI_SEAT_NO;

    @b_2("SEAT_IMG")
    private String SEAT_IMG;
    /**
     * A primitive int, so it reads 0 when never set and can never be null.
     */
    @b_2("IS_SELECTED")
    private int IS_SELECTED;
    @b_2("STYLE_CLASS_NAME")
    private String STYLE_CLASS_NAME;
    @b_2("SEAT_LEVEL")
    private String SEAT_LEVEL;
    @b_2("ROW_NO")
    private String ROW_NO;
    @b_2("COLOUR")
    private String COLOUR;
    @b_2("COL_NO")
    private String COL_NO;
}
