/*
 * Holds the userid of the user whose admin role was taken away.
 */
package com.bratetix.live.entity;

/**
 * An admin was removed ("deladmin", onDelAdmin).
 */
public class DelAdmin {
    public String userid;

    public String getUserid() {
        return userid;
    }
}
