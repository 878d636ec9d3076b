/*
 * One stop on a route, with sequence, stage and distance numbers as boxed types, code and name
 * strings, and several flags typed Object. Only the stop name is exposed.
 */
package com.selvivia.model.stoplist;

import com.google.gson.annotations.SerializedName;

public class Stop {
    /**
     * Returns null when bstop_name is absent, so callers that concatenate the name or measure its
     * length should check it first.
     */
    public final String getBstopName() {
        return bstop_name;
    }

    @SerializedName("srl_no")
    private Integer srl_no;
    @SerializedName("route_stop_srl_no")
    private Integer route_stop_srl_no;
    @SerializedName("stop_seq_no")
    private Integer stop_seq_no;
    @SerializedName("bstop_id")
    private Integer bstop_id;
    @SerializedName("stage_no")
    private Integer stage_no;
    @SerializedName("sub_stage")
    private String sub_stage;
    @SerializedName("dist_km")
    private Double dist_km;
    @SerializedName("toll_stop")
    private Object toll_stop;
    @SerializedName("in_active")
    private Object in_active;
    @SerializedName("is_octroi_stop")
    private Object is_octroi_stop;
    @SerializedName("src_srl_no")
    private Object src_srl_no;
    @SerializedName("bstop_cd")
    private String bstop_cd;
    @SerializedName("bstop_name")
    private String bstop_name;


}
