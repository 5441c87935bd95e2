/*
 * Pairs the seat list with per-seat status codes and offers static readers for those codes. Every
 * reader goes through isValid first, so a malformed code reads as all flags off.
 */
package com.bratetix.live.entity;

import com.bratetix.commonapp.constants.ApiUrls;

import java.util.ArrayList;

/**
 * The room's seats ("micstatus", onMicStatusChange). users and status are indexed by seat: 0-7 the
 * guest seats, 8 the host seat, 9 the boss seat (order mode); a null user is an empty seat.
 * <p>
 * Seat status codec: each seat's status is a string of three '0'/'1' flags, in the order lock,
 * mute, voice. "000" open, "100" locked, "010" muted, "110" locked and muted, "001" the seated
 * user is speaking. Voice never comes with lock or mute. A null status means the seat has no
 * status (cleared).
 */
public class MicStatusInfo {
    public ArrayList<User> users;
    public ArrayList<String> status;

    private static boolean flag(String status, int index) {
        // isValid runs first, which also keeps charAt(index) in range. For example, isLock("100")
        // is true, isVoice("101") is false because voice with lock is invalid, and isMute("01") is
        // false because of the wrong length.
        return isValid(status) && status.charAt(index) == '1';
    }

    private static boolean isValid(String status) {
        // Null also lands here, so the flag readers accept null and return false.
        if (status == null || status.length() != 3) {
            return false;
        }
        for (int i = 0; i < 3; i++) {
            char c = status.charAt(i);
            if (c != '0' && c != '1') {
                return false;
            }
        }
        // A voice flag together with lock or mute is contradictory.
        return !(status.charAt(2) == '1' && (status.charAt(0) == '1' || status.charAt(1) == '1'));
    }

    public static boolean isLock(String status) {
        return flag(status, 0);
    }

    public static boolean isMute(String status) {
        return flag(status, 1);
    }

    public static boolean isVoice(String status) {
        return flag(status, 2);
    }

    /**
     * True when newStatus must be skipped and oldStatus kept: a non-null status that is not a
     * valid code (wrong length, other characters, or voice with lock or mute). A null newStatus is
     * never ignored (the seat is cleared); equal statuses are not ignored either, the views skip
     * their redraw themselves.
     */
    public static boolean shouldIgnore(String oldStatus, String newStatus) {
        // For example, ("000", "011") gives true and the old code stays; ("100", null) gives false
        // and the seat is cleared; ("000", "000") gives false.
        return newStatus != null && !isValid(newStatus);
    }

    /**
     * One seated user.
     */
    public static class User {
        public String userid;
        public String nickname;
        public String usernumber;
        /**
         * "1" boy, "2" girl.
         */
        public String sex;

        public String getAvatar() {
            // Passes a null type, so the URL carries the shared avatar time stamp that ApiUrls
            // keeps for ten minutes.
            return ApiUrls.avatarUrl(userid, null);
        }

        public boolean isBoy() {
            // Null, "2" and any other value all count as not a boy.
            return "1".equals(sex);
        }
    }
}
