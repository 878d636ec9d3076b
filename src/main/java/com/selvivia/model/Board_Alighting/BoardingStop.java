package com.selvivia.model.Board_Alighting;

import h6.b_2;

/**
 * Other getters return null as-is. Only the two stop flags are normalized.
 */
public class BoardingStop{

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

	@b_2("DEPT_DATE")
	private String deptDate;

	@b_2("IS_BOARDING_STOP")
	private String isBoardingStop;

	@b_2("IS_ALIGHTING_STOP")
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
	 * A null flag is replaced with "" and kept, so later reads of the field also see "" rather
	 * than null.
	 */
	public String getIsBoardingStop(){

		if(isBoardingStop == null)
		{
			isBoardingStop="";
		}
		return isBoardingStop;
	}

	/**
	 * Same rule as the boarding flag: null becomes a stored "".
	 */
	public String getIsAlightingStop(){
		if(isAlightingStop == null)
		{
			isAlightingStop="";
		}
		return isAlightingStop;

	}
}
