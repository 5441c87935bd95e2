package com.bratetix.live.entity;

// Room socket payload: server-wide notice (onGetServiceMsg). No field of it is read by this app.
public class SANInfo {
}
