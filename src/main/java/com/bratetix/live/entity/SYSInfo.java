package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * System line of the room ("sys", kind 1, onGetSysMsg).
 */
public class SYSInfo implements Serializable {
    public String content;
}
