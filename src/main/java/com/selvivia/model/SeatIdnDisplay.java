package com.selvivia.model;

import java.io.Serializable;

public class SeatIdnDisplay implements Serializable {

    public String seatId, seatDisplayNo,quotaCode;

    @Override
    public String toString() {
        return "SeatIdnDisplay{" +
                "seatId='" + seatId + '\'' +
                ", seatDisplaNo='" + seatDisplayNo + '\'' +
                '}';
    }

    public String getSeatId() { return seatId; }

    public String getSeatDisplayNo() { return seatDisplayNo; }

    public String getQuotaCode() { return quotaCode; }

    /**
     * One seat is one record, so a fresh record for the same seat finds and removes the listed one.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof SeatIdnDisplay && java.util.Objects.equals(seatId, ((SeatIdnDisplay) o).seatId);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(seatId);
    }
}
