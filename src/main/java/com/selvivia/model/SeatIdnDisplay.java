package com.selvivia.model;

import java.io.Serializable;

public class SeatIdnDisplay implements Serializable {

    public String seatId, seatDisplayNo,seatStatus;

    @Override
    public String toString() {
        return "SeatIdnDisplay{" +
                "seatId='" + seatId + '\'' +
                ", seatDisplaNo='" + seatDisplayNo + '\'' +
                '}';
    }
}
