/*
 * Carries the leaving user's userid and usernumber, both read through getters.
 */
package com.bratetix.live.entity;

/**
 * Someone left the room ("bye", onSomeOneDisConnected).
 */
public class ByeInfo {
    public String userid;
    public String usernumber;

    public String getUserid() {
        return userid;
    }

    public String getUsernumber() {
        return usernumber;
    }
}
