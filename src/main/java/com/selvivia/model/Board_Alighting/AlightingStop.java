package com.selvivia.model.Board_Alighting;

import h6.b_2;

/**
 * All fields are private with no getters, so only reflection can read them.
 */
public class AlightingStop{

	@b_2("ROUTE_STOP_SRL_NO")
	private String routeStopSrlNo;

	@b_2("STOP_SEQ_NO")
	private String stopSeqNo;

	@b_2("BSTOP_CD")
	private String bstopCode;

	@b_2("DISP_BSTOP_NAME")
	private String dispBstopName;

	@b_2("ARRIVAL_INTERVAL")
	private String arrivalInterval;

	@b_2("BSTOP_NAME")
	private String bstopName;
}
