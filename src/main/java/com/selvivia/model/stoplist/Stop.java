package com.selvivia.model.stoplist;

import h6.b_2;

/**
 * One stop on a route. Only the name has a getter, and the numeric fields are boxed, so they may
 * be null.
 */
public class Stop {
    public final String getBstopName() {
        return bstop_name;
    }

    @b_2("srl_no")
    private Integer srl_no;
    @b_2("route_stop_srl_no")
    private Integer route_stop_srl_no;
    @b_2("stop_seq_no")
    private Integer stop_seq_no;
    @b_2("bstop_id")
    private Integer bstop_id;
    @b_2("stage_no")
    private Integer stage_no;
    @b_2("sub_stage")
    private String sub_stage;
    /**
     * A boxed Double; unboxing it when null throws NullPointerException.
     */
    @b_2("dist_km")
    private Double dist_km;
    @b_2("toll_stop")
    private Object toll_stop;
    @b_2("in_active")
    private Object in_active;
    @b_2("is_octroi_stop")
    private Object is_octroi_stop;
    @b_2("src_srl_no")
    private Object src_srl_no;
    @b_2("bstop_cd")
    private String bstop_cd;
    @b_2("bstop_name")
    private String bstop_name;


}
