package com.selvivia.model.stoplist;

import h6.b_2;

import java.util.List;

/**
 * One route with its stops. Ids are boxed Integer and distances boxed Double, so any of them may
 * be null.
 */
public class Result {

    /**
     * Unboxing a null route id into an int throws NullPointerException.
     */
    public final Integer getRouteId() {
        return route_id;
    }

    public final List<Stop> getStops() {
        return stops;
    }

    @b_2("route_id")
    private Integer route_id;
    @b_2("route_no")
    private String route_no;
    @b_2("route_name")
    private String route_name;
    @b_2("m_route_no")
    private Object m_route_no;
    @b_2("rt_id")
    private Integer rt_id;
    @b_2("from_stop_id")
    private Integer from_stop_id;
    @b_2("till_stop_id")
    private Integer till_stop_id;
    @b_2("via_stop_id")
    private Object via_stop_id;
    @b_2("route_type")
    private String route_type;
    @b_2("flat_fare_type")
    private Object flat_fare_type;
    @b_2("intra_state_distance")
    private Double intra_state_distance;
    @b_2("inter_state_distance")
    private Double inter_state_distance;
    @b_2("route_km")
    private Double route_km;
    @b_2("reverse_route_id")
    private Object reverse_route_id;
    @b_2("up_down_ind")
    private String up_down_ind;
    @b_2("md_date")
    private String md_date;
    /**
     * Stays null when never set, so check getStops before iterating.
     */
    @b_2("stops")
    private List<Stop> stops = null;
}
