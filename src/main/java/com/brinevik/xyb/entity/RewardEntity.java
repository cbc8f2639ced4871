/*
 * One reward amount, kept as a String in the field monty, with a getter and a setter.
 */
package com.brinevik.xyb.entity;

/** One reward amount choice. */
public class RewardEntity {
    private String monty;

    public String getMonty() {
        return monty;
    }

    public void setMonty(String monty) {
        this.monty = monty;
    }
}
