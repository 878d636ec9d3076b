/*
 * A Gson model for one stop on a route. It carries codes, names, sequence, arrival interval,
 * departure date and the boarding and alighting flags, all as strings bound by @SerializedName.
 * Only some fields have getters.
 */
package com.selvivia.model.Board_Alighting;

import com.google.gson.annotations.SerializedName;

public class BoardingStop{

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

	@SerializedName("DEPT_DATE")
	private String deptDate;

	@SerializedName("IS_BOARDING_STOP")
	private String isBoardingStop;

	@SerializedName("IS_ALIGHTING_STOP")
	private String isAlightingStop;


	public String getStopSeqNo(){
		return stopSeqNo;
	}

	public String getBstopCode(){
		return bstopCode;
	}

	public String getArrivalInterval(){
		return arrivalInterval;
	}

	public String getBstopName(){
		return bstopName;
	}

	/**
	 * Both flag getters replace a null left by Gson with "" and store it back, so callers can call
	 * equals on the result without a null check.
	 */
	public String getIsBoardingStop(){

		if(isBoardingStop == null)
		{
			isBoardingStop="";
		}
		return isBoardingStop;
	}

	public String getIsAlightingStop(){
		if(isAlightingStop == null)
		{
			isAlightingStop="";
		}
		return isAlightingStop;

	}
}
