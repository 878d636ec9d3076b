/*
 * A mutable holder for one passenger's details. Age and seat number are ints that default to 0
 * until set.
 */
package com.selvivia.model;

public class Passengers {
    public String name,gender, idNo, idType, concessionType;
    public int age,seatNo;
}
