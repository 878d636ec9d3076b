/*
 * A Gson model for one alighting stop, each field bound to its JSON key by @SerializedName. It has
 * no accessors.
 */
package com.selvivia.model.Board_Alighting;

import com.google.gson.annotations.SerializedName;

public class AlightingStop{

	@SerializedName("ROUTE_STOP_SRL_NO")
	private String routeStopSrlNo;

	@SerializedName("STOP_SEQ_NO")
	private String stopSeqNo;

	@SerializedName("BSTOP_CD")
	private String bstopCode;

	@SerializedName("DISP_BSTOP_NAME")
	private String dispBstopName;

	@SerializedName("ARRIVAL_INTERVAL")
	private String arrivalInterval;

	@SerializedName("BSTOP_NAME")
	private String bstopName;
}
