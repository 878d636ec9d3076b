/*
 * Mutable passenger and seat record with public fields and setters and no JSON mapping; values are
 * set one by one and read through the fields, getSeatStatus or toString.
 */
package com.selvivia.model.ticketDetails;

public class PassengersModel {
    public String name;

    @Override
    public String toString() {
        // The labels srl_no, seat_status and selected_seat_Id differ from the field names, and
        // refundAmount is not printed.
        String sb = "PassengersModel{" + "name='" + name + '\'' +
                ", age='" + age + '\'' +
                ", gender='" + gender + '\'' +
                ", seatNo='" + seatNo + '\'' +
                ", srl_no='" + srlNo + '\'' +
                ", seat_status='" + seatStatus + '\'' +
                ", selected_seat_Id='" + selectedSeatId + '\'' +
                ", mSelected=" + mSelected +
                '}';
        return sb;
    }

    public String age;
    public String gender;
    public String seatNo;
    public String srlNo;
    public String seatStatus;
    public String selectedSeatId;
    /**
     * The only int field: it starts at 0 and has no setter, so code writes it through the public
     * field.
     */
    public int refundAmount;
    /**
     * Starts false; unlike refundAmount it appears in toString, under its own field name.
     */
    public boolean mSelected;

    /**
     * The only getter; every other value is read straight from its public field.
     */
    public String getSeatStatus() {
        return seatStatus;
    }

    public void setSeatStatus(String seatStatus) {
        this.seatStatus = seatStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setSelectedSeatId(String selectedSeatId) {
        this.selectedSeatId = selectedSeatId;
    }

    public void setSrlNo(String srlNo) {
        this.srlNo = srlNo;
    }
}
