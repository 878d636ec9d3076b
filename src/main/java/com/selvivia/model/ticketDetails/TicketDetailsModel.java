package com.selvivia.model.ticketDetails;

import h6.b_2;

public class TicketDetailsModel {
    /**
     * Public and non-final. Assigning null here makes the next getInstance call build a fresh,
     * empty object, and any data set on the old one is lost to later callers.
     */
    public static TicketDetailsModel instance;

    /**
     * Synchronized so that two threads making the first call cannot each create an instance. Only
     * creation is guarded; the setters and getters on the shared object are plain and
     * unsynchronized.
     */
    public static synchronized TicketDetailsModel getInstance() {
        if (instance == null) {
            instance = new TicketDetailsModel();
        }
        return instance;
    }

    @Override
    public String toString() {
        // Prints every mapped field except bookBcId. eTicketNo appears under the label e_tktNo.
        // The output includes the raw regMobileNo and consEmail values.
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
     * Every field is a String, including amounts, counts, dates and times. Each b_2 name is the
     * field name in upper snake case, for example TOTAL_TKT_AMT for totalTktAmt.
     */
    @b_2("BC_ID")
    private String bcId;
    @b_2("BC_DATE")
    private String bcDate;
    @b_2("BC_DATE_STR")
    private String bcDateStr;
    @b_2("BC_TYPE")
    private String bcType;
    @b_2("TRIP_NO")
    private String tripNo;
    @b_2("BSERVICE_NAME")
    private String bserviceName;
    /**
     * Because the field is eTicketNo, its setter is setETicketNo. There is no getter, so it can
     * only be read through toString.
     */
    @b_2("E_TICKET_NO")
    private String eTicketNo;
    @b_2("NO_OF_SEATS")
    private String noOfSeats;
    @b_2("BSERVICE_NO")
    private String bserviceNo;
    @b_2("BTYPE_NAME")
    private String btypeName;
    @b_2("BOOK_MODE")
    private String bookMode;
    @b_2("PNR_NO")
    private String pnrNo;
    @b_2("ORIGIN_DEPART_DATE")
    private String originDepartDate;
    @b_2("ORIGIN_DEPART_TIME")
    private String originDepartTime;
    @b_2("BOARDING_TM")
    private String boardingTm;
    @b_2("BOARDING_STOP_CD")
    private String boardingStopCd;
    @b_2("BOARDING_STOP_NAME")
    private String boardingStopName;
    @b_2("ALIGHTING_STOP_CD")
    private String alightingStopCd;
    @b_2("ALIGHTING_STOP_NAME")
    private String alightingStopName;
    @b_2("ALIGHTING_TM")
    private String alightingTm;
    /**
     * Amounts are text, so comparing them as strings gives the wrong order: "10" sorts before "9".
     * Convert them to numbers before summing or comparing.
     */
    @b_2("TOTAL_TKT_AMT")
    private String totalTktAmt;
    @b_2("PAYABLE_AMT")
    private String payableAmt;
    @b_2("REG_MOBILE_NO")
    private String regMobileNo;
    @b_2("CONS_EMAIL")
    private String consEmail;
    @b_2("PAY_TRANS_NO")
    private String payTransNo;
    @b_2("PAGG_ID")
    private String paggId;
    @b_2("DEPO_NAME")
    private String depoName;
    @b_2("SRL_NO")
    private String srlNo;
    @b_2("SEAT_ID")
    private String seatId;
    @b_2("DISP_SEAT_NO")
    private String dispSeatNo;
    @b_2("QUOTA_NAME")
    private String quotaName;
    @b_2("PAS_NAME")
    private String pasName;
    @b_2("PAS_MF")
    private String pasMf;
    @b_2("PAS_AGE")
    private String pasAge;
    @b_2("SEAT_STATUS")
    private String seatStatus;
    @b_2("TKT_AMT")
    private String tktAmt;
    /**
     * ReceiptFareModel uses the same four b_2 names, but this class holds only one value for each.
     */
    @b_2("IH_DESC")
    private String ihDesc;
    @b_2("AMOUNT")
    private String amount;
    @b_2("IH_ID")
    private String ihId;
    @b_2("SEQ_ID")
    private String seqId;
    /**
     * Separate from bcId; setting one never changes the other.
     */
    @b_2("BOOK_BC_ID")
    private String bookBcId;

    public String getBookBcId() {
        return bookBcId;
    }

    public void setBookBcId(String bookBcId) {
        this.bookBcId = bookBcId;
    }

    /**
     * Write-only: this class has no getter for seatStatus.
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

    /**
     * srlNo, seatId, totalTktAmt, dispSeatNo, bookMode and the passenger name, gender and age
     * fields can be set but not read back, except through toString.
     */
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
