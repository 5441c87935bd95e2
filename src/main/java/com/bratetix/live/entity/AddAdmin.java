/*
 * Holds the socket event's userid, which is the user who was just made admin.
 */
package com.bratetix.live.entity;

/**
 * An admin was added ("addadmin", onAddAdmin).
 */
public class AddAdmin {
    public String userid;

    public String getUserid() {
        return userid;
    }
}
