package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * An admin was added ("addadmin", onAddAdmin).
 */
public class AddAdmin implements Serializable {
    public String userid;

    public String getUserid() {
        return userid;
    }
}
