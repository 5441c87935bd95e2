package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * Someone entered the room ("welcome", onSomeOneConnected).
 */
public class WelcomInfo implements Serializable {
    public UserInfo userinfo;

    public UserInfo getUserinfo() {
        return userinfo;
    }

    /**
     * The user who entered.
     */
    public static class UserInfo implements Serializable {
        public String userid;
        public String usernumber;
        public String nickname;

        public String getUserid() {
            return userid;
        }

        public String getUsernumber() {
            return usernumber;
        }
    }
}
