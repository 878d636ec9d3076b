/*
 * Gson target for one trip: route, bus type, service number and name, stop sequence numbers,
 * departure and duration text, ticket amount, and row and column counts. Every value is kept as
 * the raw JSON string, including counts, sequence numbers and amounts, so callers parse what they
 * need and must expect null for any absent key. The getters only return fields; nothing here
 * validates or converts them.
 */
package com.selvivia.model.services;

import com.google.gson.annotations.SerializedName;

public class TripService {

    public final String getBtypeName() {
        return BTYPE_NAME;
    }

    public final String getDepartArrivalTime() {
        return DEPART_ARRIVAL_TIME;
    }

    /**
     * Ticket amount as text, taken from the trip list rather than from a fare response.
     */
    public final String getTktAmt() {
        return TKT_AMT;
    }

    /**
     * Column count as text: parse it before using it as a number, and guard against null or
     * non-numeric values, which would make Integer.parseInt throw.
     */
    public final String getNumColumns() {
        return NUM_COLUMNS;
    }

    public final String getNumRows() {
        return NUM_ROWS;
    }

    public final String getRouteNo() {
        return ROUTE_NO;
    }

    public final String getSchTripId() {
        return SCH_TRIP_ID;
    }

    /**
     * Date-time kept in whatever format the server sent, so any parsing must match that format.
     */
    public final String getFrBstopDepartDateTime() {
        return FR_BSTOP_DEPART_DATE_TIME;
    }

    public final String getDurTime() {
        return DUR_TIME;
    }

    public final String getBserviceStartStop() {
        return BSERVICE_START_STOP;
    }

    public final String getBserviceEndStop() {
        return BSERVICE_END_STOP;
    }

    /**
     * Both stop sequence numbers are strings, so a text comparison orders "10" before "9"; convert
     * them to numbers before comparing.
     */
    public final String getToStopSeqNo() {
        return TO_STOP_SEQ_NO;
    }

    public final String getFrStopSeqNo() {
        return FR_STOP_SEQ_NO;
    }

    public final String getBserviceNo() {
        return BSERVICE_NO;
    }

    public final String getBserviceName() {
        return BSERVICE_NAME;
    }

    public final String getOriginDepartDateTime() {
        return ORIGIN_DEPART_DATE_TIME;
    }

    public final String getBtypeCd() {
        return BTYPE_CD;
    }

    @SerializedName("ROUTE_NO")
    private String ROUTE_NO;
    @SerializedName("ROUTE_NAME")
    private String ROUTE_NAME;
    @SerializedName("ORIGIN_DEPART_DATE_TIME")
    private String ORIGIN_DEPART_DATE_TIME;
    @SerializedName("FR_BSTOP_DEPART_DATE_TIME")
    private String FR_BSTOP_DEPART_DATE_TIME;
    @SerializedName("TO_BSTOP_ARRIVAL_DATE_TIME")
    private String TO_BSTOP_ARRIVAL_DATE_TIME;
    @SerializedName("STOP_START_DATE")
    private String STOP_START_DATE;
    @SerializedName("DIFF_INTERVAL")
    private String DIFF_INTERVAL;
    @SerializedName("BCAT_CD")
    private String BCAT_CD;
    @SerializedName("BTYPE_NAME")
    private String BTYPE_NAME;
    @SerializedName("BTYPE_CD")
    private String BTYPE_CD;
    @SerializedName("BFMT_CD")
    private String BFMT_CD;
    @SerializedName("TRIP_FR_TO")
    private String TRIP_FR_TO;
    @SerializedName("BSERVICE_START_STOP")
    private String BSERVICE_START_STOP;
    @SerializedName("BSERVICE_END_STOP")
    private String BSERVICE_END_STOP;
    @SerializedName("FULL_SEATS_AVAILABLE")
    private String FULL_SEATS_AVAILABLE;
    @SerializedName("SCH_TRIP_ID")
    private String SCH_TRIP_ID;
    @SerializedName("BSERVICE_ID")
    private String BSERVICE_ID;
    @SerializedName("FR_STOP_SEQ_NO")
    private String FR_STOP_SEQ_NO;
    @SerializedName("TO_STOP_SEQ_NO")
    private String TO_STOP_SEQ_NO;
    @SerializedName("BSERVICE_NO")
    private String BSERVICE_NO;
    @SerializedName("BSERVICE_NAME")
    private String BSERVICE_NAME;
    @SerializedName("DEPART_ARRIVAL_TIME")
    private String DEPART_ARRIVAL_TIME;
    @SerializedName("TKT_AMT")
    private String TKT_AMT;
    @SerializedName("NUM_COLUMNS")
    private String NUM_COLUMNS;
    @SerializedName("NUM_ROWS")
    private String NUM_ROWS;
    @SerializedName("DUR_TIME")
    private String DUR_TIME;
}
