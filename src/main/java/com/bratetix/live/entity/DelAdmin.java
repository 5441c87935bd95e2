package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * An admin was removed ("deladmin", onDelAdmin).
 */
public class DelAdmin implements Serializable {
    public String userid;

    public String getUserid() {
        return userid;
    }
}
