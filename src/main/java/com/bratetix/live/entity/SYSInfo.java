package com.bratetix.live.entity;

// Room socket payload: system line of the room ("sys", kind 1, onGetSysMsg). No field of it is read by this app.
public class SYSInfo {
}
