/*
 * Route details from the stop list response: identifiers, names, end stop ids, distances and the
 * ordered stops. Numbers use boxed types and several fields are typed Object, so absent keys give
 * null and the Object fields hold whatever JSON type Gson maps them to. Only the route id and the
 * stop list are exposed.
 */
package com.selvivia.model.stoplist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Result {

    /**
     * Returns an Integer that is null when route_id is missing, and unboxing that null into an int
     * throws NullPointerException.
     */
    public final Integer getRouteId() {
        return route_id;
    }

    public final List<Stop> getStops() {
        return stops;
    }

    @SerializedName("route_id")
    private Integer route_id;
    @SerializedName("route_no")
    private String route_no;
    @SerializedName("route_name")
    private String route_name;
    @SerializedName("m_route_no")
    private Object m_route_no;
    @SerializedName("rt_id")
    private Integer rt_id;
    @SerializedName("from_stop_id")
    private Integer from_stop_id;
    @SerializedName("till_stop_id")
    private Integer till_stop_id;
    @SerializedName("via_stop_id")
    private Object via_stop_id;
    @SerializedName("route_type")
    private String route_type;
    @SerializedName("flat_fare_type")
    private Object flat_fare_type;
    @SerializedName("intra_state_distance")
    private Double intra_state_distance;
    @SerializedName("inter_state_distance")
    private Double inter_state_distance;
    @SerializedName("route_km")
    private Double route_km;
    @SerializedName("reverse_route_id")
    private Object reverse_route_id;
    @SerializedName("up_down_ind")
    private String up_down_ind;
    @SerializedName("md_date")
    private String md_date;
    @SerializedName("stops")
    private List<Stop> stops = null;
}
