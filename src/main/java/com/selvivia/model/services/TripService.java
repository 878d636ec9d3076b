package com.selvivia.model.services;

import h6.b_2;

/**
 * One bus trip. Every field is a string, including TKT_AMT, NUM_ROWS, NUM_COLUMNS and the stop
 * sequence numbers, so callers must parse them and handle null or non-numeric text.
 */
public class TripService {

    public final String getBtypeName() {
        return BTYPE_NAME;
    }

    public final String getDepartArrivalTime() {
        return DEPART_ARRIVAL_TIME;
    }

    public final String getTktAmt() {
        return TKT_AMT;
    }

    /**
     * Returned as text; parse it before using it as a count or loop bound.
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
     * Date and time values arrive as raw strings, and nothing here checks their format.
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
     * Compared as strings, "10" sorts before "9", so parse these sequence numbers before ordering
     * or comparing stops.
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

    @b_2("ROUTE_NO")
    private String ROUTE_NO;
    @b_2("ROUTE_NAME")
    private String ROUTE_NAME;
    @b_2("ORIGIN_DEPART_DATE_TIME")
    private String ORIGIN_DEPART_DATE_TIME;
    @b_2("FR_BSTOP_DEPART_DATE_TIME")
    private String FR_BSTOP_DEPART_DATE_TIME;
    @b_2("TO_BSTOP_ARRIVAL_DATE_TIME")
    private String TO_BSTOP_ARRIVAL_DATE_TIME;
    @b_2("STOP_START_DATE")
    private String STOP_START_DATE;
    @b_2("DIFF_INTERVAL")
    private String DIFF_INTERVAL;
    @b_2("BCAT_CD")
    private String BCAT_CD;
    @b_2("BTYPE_NAME")
    private String BTYPE_NAME;
    @b_2("BTYPE_CD")
    private String BTYPE_CD;
    @b_2("BFMT_CD")
    private String BFMT_CD;
    @b_2("TRIP_FR_TO")
    private String TRIP_FR_TO;
    @b_2("BSERVICE_START_STOP")
    private String BSERVICE_START_STOP;
    @b_2("BSERVICE_END_STOP")
    private String BSERVICE_END_STOP;
    @b_2("FULL_SEATS_AVAILABLE")
    private String FULL_SEATS_AVAILABLE;
    @b_2("SCH_TRIP_ID")
    private String SCH_TRIP_ID;
    @b_2("BSERVICE_ID")
    private String BSERVICE_ID;
    @b_2("FR_STOP_SEQ_NO")
    private String FR_STOP_SEQ_NO;
    @b_2("TO_STOP_SEQ_NO")
    private String TO_STOP_SEQ_NO;
    @b_2("BSERVICE_NO")
    private String BSERVICE_NO;
    @b_2("BSERVICE_NAME")
    private String BSERVICE_NAME;
    @b_2("DEPART_ARRIVAL_TIME")
    private String DEPART_ARRIVAL_TIME;
    @b_2("TKT_AMT")
    private String TKT_AMT;
    @b_2("NUM_COLUMNS")
    private String NUM_COLUMNS;
    @b_2("NUM_ROWS")
    private String NUM_ROWS;
    @b_2("DUR_TIME")
    private String DUR_TIME;
}
