/*
 * A shared holder for the consumer's profile fields. getInstance is synchronized, so concurrent
 * first calls still create one instance, and each field stays null until set.
 */
package com.selvivia.model;

public class ConsProfileModel {
    public String name;
    public String mobile;
    public String email;
    public String address;
    public String gender;
    public String dob;
    public static ConsProfileModel instance;

    public static synchronized ConsProfileModel getInstance() {
        if (instance == null) {
            instance = new ConsProfileModel();
        }
        return instance;
    }
}
