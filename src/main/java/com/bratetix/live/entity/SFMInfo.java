package com.bratetix.live.entity;

// Room socket payload: flying banner message (onGetFlyMsg). No field of it is read by this app.
public class SFMInfo {
}
