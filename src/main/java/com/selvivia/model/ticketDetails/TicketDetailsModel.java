/*
 * Gson-mapped ticket booking record that holds the booking, trip, stops, payment, one passenger
 * seat and one fare line, all as strings, together with a lazily created shared instance.
 * getInstance builds an empty object on its first call and returns that same object afterward, so
 * one part of the code can fill it through setters and another can read it through getters. An
 * object that Gson deserializes is separate from the shared one unless code assigns it to
 * instance. Many fields have no accessor and can be seen only through toString.
 */
package com.selvivia.model.ticketDetails;

import com.google.gson.annotations.SerializedName;

public class TicketDetailsModel {
    /**
     * Public and non-final, so any code may replace it or set it to null; the next getInstance
     * call then returns that replacement or builds a fresh empty object.
     */
    public static TicketDetailsModel instance;

    /**
     * Synchronized on the class so that two first callers cannot each create an object; only this
     * lookup is guarded, not later reads and writes of the fields.
     */
    public static synchronized TicketDetailsModel getInstance() {
        if (instance == null) {
            instance = new TicketDetailsModel();
        }
        return instance;
    }

    /**
     * Builds one line with every field except bookBcId, labelling eTicketNo as e_tktNo; null
     * fields print as the text null, so an object with only bcId set to B1 starts
     * TicketDetailsModel{bcId='B1', bcDate='null'.
     */
    @Override
    public String toString() {
        String sb = "TicketDetailsModel{" + "bcId='" + bcId + '\'' +
                ", bcDate='" + bcDate + '\'' +
                ", bcDateStr='" + bcDateStr + '\'' +
                ", bcType='" + bcType + '\'' +
                ", tripNo='" + tripNo + '\'' +
                ", bserviceName='" + bserviceName + '\'' +
                ", e_tktNo='" + eTicketNo + '\'' +
                ", noOfSeats='" + noOfSeats + '\'' +
                ", bserviceNo='" + bserviceNo + '\'' +
                ", btypeName='" + btypeName + '\'' +
                ", bookMode='" + bookMode + '\'' +
                ", pnrNo='" + pnrNo + '\'' +
                ", originDepartDate='" + originDepartDate + '\'' +
                ", originDepartTime='" + originDepartTime + '\'' +
                ", boardingTm='" + boardingTm + '\'' +
                ", boardingStopCd='" + boardingStopCd + '\'' +
                ", boardingStopName='" + boardingStopName + '\'' +
                ", alightingStopCd='" + alightingStopCd + '\'' +
                ", alightingStopName='" + alightingStopName + '\'' +
                ", alightingTm='" + alightingTm + '\'' +
                ", totalTktAmt='" + totalTktAmt + '\'' +
                ", payableAmt='" + payableAmt + '\'' +
                ", regMobileNo='" + regMobileNo + '\'' +
                ", consEmail='" + consEmail + '\'' +
                ", payTransNo='" + payTransNo + '\'' +
                ", paggId='" + paggId + '\'' +
                ", depoName='" + depoName + '\'' +
                ", srlNo='" + srlNo + '\'' +
                ", seatId='" + seatId + '\'' +
                ", dispSeatNo='" + dispSeatNo + '\'' +
                ", quotaName='" + quotaName + '\'' +
                ", pasName='" + pasName + '\'' +
                ", pasMf='" + pasMf + '\'' +
                ", pasAge='" + pasAge + '\'' +
                ", seatStatus='" + seatStatus + '\'' +
                ", tktAmt='" + tktAmt + '\'' +
                ", ihDesc='" + ihDesc + '\'' +
                ", amount='" + amount + '\'' +
                ", ihId='" + ihId + '\'' +
                ", seqId='" + seqId + '\'' +
                '}';
        return sb;
    }




    /**
     * Every field is a String, including amounts, counts, dates and times. Each JSON name is the
     * field name in upper snake case, for example TOTAL_TKT_AMT for totalTktAmt.
     */
    @SerializedName("BC_ID")
    private String bcId;
    /**
     * bcDate, bcDateStr, bcType, noOfSeats, bserviceNo, pnrNo, boardingTm, both stop codes,
     * payableAmt, paggId, quotaName, tktAmt and the four fare-line fields have no getter or
     * setter, so this code can fill them only by deserialization and show them only in toString
     * output.
     */
    @SerializedName("BC_DATE")
    private String bcDate;
    @SerializedName("BC_DATE_STR")
    private String bcDateStr;
    @SerializedName("BC_TYPE")
    private String bcType;
    @SerializedName("TRIP_NO")
    private String tripNo;
    @SerializedName("BSERVICE_NAME")
    private String bserviceName;
    @SerializedName("E_TICKET_NO")
    private String eTicketNo;
    @SerializedName("NO_OF_SEATS")
    private String noOfSeats;
    @SerializedName("BSERVICE_NO")
    private String bserviceNo;
    @SerializedName("BTYPE_NAME")
    private String btypeName;
    @SerializedName("BOOK_MODE")
    private String bookMode;
    @SerializedName("PNR_NO")
    private String pnrNo;
    @SerializedName("ORIGIN_DEPART_DATE")
    private String originDepartDate;
    @SerializedName("ORIGIN_DEPART_TIME")
    private String originDepartTime;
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
    /**
     * totalTktAmt, payableAmt and tktAmt are strings; compare or add them only after parsing,
     * because in text order 100 comes before 99.
     */
    @SerializedName("TOTAL_TKT_AMT")
    private String totalTktAmt;
    @SerializedName("PAYABLE_AMT")
    private String payableAmt;
    @SerializedName("REG_MOBILE_NO")
    private String regMobileNo;
    @SerializedName("CONS_EMAIL")
    private String consEmail;
    @SerializedName("PAY_TRANS_NO")
    private String payTransNo;
    @SerializedName("PAGG_ID")
    private String paggId;
    @SerializedName("DEPO_NAME")
    private String depoName;
    @SerializedName("SRL_NO")
    private String srlNo;
    @SerializedName("SEAT_ID")
    private String seatId;
    @SerializedName("DISP_SEAT_NO")
    private String dispSeatNo;
    @SerializedName("QUOTA_NAME")
    private String quotaName;
    /**
     * pasName, pasMf and pasAge, like seatStatus, srlNo, seatId, dispSeatNo, bookMode, totalTktAmt
     * and eTicketNo, have a setter but no getter, so values written to them appear only in
     * toString. Each object holds one passenger, so writing a second passenger into the shared
     * instance overwrites the first.
     */
    @SerializedName("PAS_NAME")
    private String pasName;
    @SerializedName("PAS_MF")
    private String pasMf;
    @SerializedName("PAS_AGE")
    private String pasAge;
    @SerializedName("SEAT_STATUS")
    private String seatStatus;
    @SerializedName("TKT_AMT")
    private String tktAmt;
    /**
     * ReceiptFareModel uses the same four JSON names, but this class holds only one value for each.
     */
    @SerializedName("IH_DESC")
    private String ihDesc;
    @SerializedName("AMOUNT")
    private String amount;
    @SerializedName("IH_ID")
    private String ihId;
    @SerializedName("SEQ_ID")
    private String seqId;
    /**
     * Read and written through getBookBcId and setBookBcId, but left out of toString, so it never
     * appears in that output.
     */
    @SerializedName("BOOK_BC_ID")
    private String bookBcId;

    public String getBookBcId() {
        return bookBcId;
    }

    public void setBookBcId(String bookBcId) {
        this.bookBcId = bookBcId;
    }

    /**
     * seatStatus has only a setter here, while PassengersModel also has getSeatStatus.
     */
    public void setSeatStatus(String seatStatus) {
        this.seatStatus = seatStatus;
    }

    public String getBcId() {
        return bcId;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    /**
     * Getters return the stored reference as it is, which is null when the key was absent or the
     * value was never set; writing this.field or the bare field name makes no difference.
     */
    public String getAlightingStopName() {
        return this.alightingStopName;
    }


    public String getBtypeName() {
        return btypeName;
    }

    public void setBtypeName(String btypeName) {
        this.btypeName = btypeName;
    }

    public String getBoardingStopName() {
        return this.boardingStopName;
    }

    public String getAlightingTm() {
        return this.alightingTm;
    }

    public String getOriginDepartTime() {
        return this.originDepartTime;
    }

    /**
     * Departure date and time are separate strings; check both for null before combining them.
     */
    public String getOriginDepartDate() {
        return this.originDepartDate;
    }

    public String getRegMobileNo() {
        return this.regMobileNo;
    }

    public String getTripNo() {
        return this.tripNo;
    }


    public String getBserviceName() {
        return bserviceName;
    }

    public void setBserviceName(String bserviceName) {
        this.bserviceName = bserviceName;
    }

    public String getPayTransNo() {
        return this.payTransNo;
    }

    public String getDepoName() {
        return this.depoName;
    }

    public void setDepoName(String depoName) {
        this.depoName = depoName;
    }


    public String getConsEmail() {
        return this.consEmail;
    }

    public void setDispSeatNo(String dispSeatNo) {
        this.dispSeatNo = dispSeatNo;
    }

    public void setBoardingStopName(String boardingStopName) {
        this.boardingStopName = boardingStopName;
    }

    /**
     * The capital E in the setter name comes from the JSON name E_TICKET_NO; there is no matching
     * getter.
     */
    public void setETicketNo(String eTicketNo) {
        this.eTicketNo = eTicketNo;
    }

    public void setOriginDepartTime(String originDepartTime) {
        this.originDepartTime = originDepartTime;
    }

    public void setConsEmail(String consEmail) {
        this.consEmail = consEmail;
    }

    public void setAlightingStopName(String alightingStopName) {
        this.alightingStopName = alightingStopName;
    }

    public void setOriginDepartDate(String originDepartDate) {
        this.originDepartDate = originDepartDate;
    }

    public void setRegMobileNo(String regMobileNo) {
        this.regMobileNo = regMobileNo;
    }

    public void setBookMode(String bookMode) {
        this.bookMode = bookMode;
    }

    public void setPayTransNo(String payTransNo) {
        this.payTransNo = payTransNo;
    }

    public void setAlightingTm(String alightingTm) {
        this.alightingTm = alightingTm;
    }

    public void setSrlNo(String srlNo) {
        this.srlNo = srlNo;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public void setTripNo(String tripNo) {
        this.tripNo = tripNo;
    }

    public void setTotalTktAmt(String totalTktAmt) {
        this.totalTktAmt = totalTktAmt;
    }

    public void setPasName(String pasName) {
        this.pasName = pasName;
    }

    public void setPasMf(String pasMf) {
        this.pasMf = pasMf;
    }

    public void setPasAge(String pasAge) {
        this.pasAge = pasAge;
    }
}
