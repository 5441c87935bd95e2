package com.bratetix.live.entity;

// Room socket payload: someone went on the mic (onSomeOneShangMai). No field of it is read by this app.
public class ShangMaiInfo {
}
