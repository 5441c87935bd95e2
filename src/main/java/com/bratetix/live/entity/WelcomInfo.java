/*
 * Wraps the entering user's userid and usernumber in a nested userinfo object.
 */
package com.bratetix.live.entity;

/**
 * Someone entered the room ("welcome", onSomeOneConnected).
 */
public class WelcomInfo {
    /**
     * Stays null when the payload lacks userinfo, so callers must check it before reading the ids.
     */
    public UserInfo userinfo;

    public UserInfo getUserinfo() {
        return userinfo;
    }

    /**
     * The user who entered.
     */
    public static class UserInfo {
        public String userid;
        public String usernumber;

        public String getUserid() {
            return userid;
        }

        public String getUsernumber() {
            return usernumber;
        }
    }
}
