/*
 * Gson-mapped ticket list entry holding booking ids, trip, boarding and alighting stop names and
 * times, the total amount, payment data and status values, all as strings. Instances come from
 * Gson, or from the default constructor followed by setters. There is no validation, so any key
 * missing from the JSON leaves its field null, and the getters return that null.
 */
package com.selvivia.model.ticketsList;

import com.google.gson.annotations.SerializedName;

/**
 * Shares many JSON names with TicketDetailsModel and adds PAGG_NAME, BAL_PAX_COUNT, JOURNEY_STATUS,
 * REFUND_STATUS and SEAT_NOS. Unlike TicketDetailsModel, it has no shared instance.
 */
public class Ticket {

@SerializedName("BC_ID")
private String bcId;
@SerializedName("BC_DATE")
private String bcDate;
@SerializedName("BC_DATE_STR")
private String bcDateStr;
@SerializedName("BC_TYPE")
private String bcType;
@SerializedName("TRIP_NO")
private String tripNo;
@SerializedName("E_TICKET_NO")
private String eTicketNo;
/**
 * bcDate, bcDateStr, bcType, tripNo and bserviceNo, like bookMode, both stop codes, regMobileNo
 * and payTransNo, have no getter or setter, so within this code only deserialization fills them.
 */
@SerializedName("BSERVICE_NO")
private String bserviceNo;


    public void setBtypeName ( String btypeName ) {
this.btypeName = btypeName;
}


    public void setBcId ( String bcId ) {
this.bcId = bcId;
}
    public void setRefundStatus ( String refundStatus ) {
this.refundStatus = refundStatus;
}
    public void setSeatNos ( String seatNos ) {
this.seatNos = seatNos;
}

    public String getSeatNos ( ) {
return seatNos;
}
@SerializedName("BTYPE_NAME")
private String btypeName;
@SerializedName("BOOK_MODE")
private String bookMode;
@SerializedName("BOARDING_TM")
private String boardingTm;
@SerializedName("BOARDING_STOP_CD")
private String boardingStopCd;
@SerializedName("BOARDING_STOP_NAME")
private String boardingStopName;
@SerializedName("ALIGHTING_STOP_CD")
private String alightingStopCd;
@SerializedName("ALIGHTING_STOP_NAME")
private String alightingStopName;
@SerializedName("ALIGHTING_TM")
private String alightingTm;
@SerializedName("TOTAL_TKT_AMT")
private String totalTktAmt;
@SerializedName("REG_MOBILE_NO")
private String regMobileNo;
@SerializedName("PAGG_NAME")
private String paggName;
@SerializedName("PAY_TRANS_NO")
private String payTransNo;
@SerializedName("PNR_NO")
private String pnrNo;
/**
 * A count kept as a string; parse it before comparing, because in text order 10 comes before 9.
 */
@SerializedName("BAL_PAX_COUNT")
private String balPaxCount;
@SerializedName("JOURNEY_STATUS")
private String journeyStatus;
@SerializedName("REFUND_STATUS")
private String refundStatus;
/**
 * The SEAT_NOS value is kept as a single string; this class does no splitting, so callers handle
 * any separator.
 */
@SerializedName("SEAT_NOS")
    private String seatNos;

    public void setETicketNo ( String eTicketNo ) {
this.eTicketNo = eTicketNo;
}

    public void setAlightingTm ( String alightingTm ) {
this.alightingTm = alightingTm;
}


    public void setTotalTktAmt ( String totalTktAmt ) {
this.totalTktAmt = totalTktAmt;
}
    /**
     * Returns the raw TOTAL_TKT_AMT text; callers must parse it before arithmetic.
     */
    public String getTotalTktAmt ( ) {
return totalTktAmt;
}

    public String getBcId ( ) {
return bcId;
}
    public void setBoardingStopName ( String boardingStopName ) {
this.boardingStopName = boardingStopName;
}

    public String getBoardingStopName ( ) {
return boardingStopName;
}
    public void setBoardingTm ( String boardingTm ) {
this.boardingTm = boardingTm;
}

    public String getBoardingTm ( ) {
return boardingTm;
}

    public String getBalPaxCount ( ) {
return balPaxCount;
}
    public void setBalPaxCount ( String balPaxCount ) {
this.balPaxCount = balPaxCount;
}
    public String getAlightingStopName ( ) {
return this.alightingStopName;
}
    public void setAlightingStopName ( String alightingStopName ) {
this.alightingStopName = alightingStopName;
}
    public void setPaggName ( String paggName ) {
this.paggName = paggName;
}

    public void setPnrNo ( String pnrNo ) {
this.pnrNo = pnrNo;
}

    /**
     * journeyStatus and refundStatus are plain strings with no fixed set of values here, so
     * callers compare them against whatever text the JSON holds.
     */
    public String getJourneyStatus ( ) {
return journeyStatus;
}

    public String getPaggName ( ) {
return paggName;
}

    public String getRefundStatus ( ) {
return refundStatus;
}
    public void setJourneyStatus ( String journeyStatus ) {
this.journeyStatus = journeyStatus;
}


}
