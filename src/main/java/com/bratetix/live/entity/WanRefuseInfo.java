package com.bratetix.live.entity;

// Room socket payload: play request refused (onGetWanRefuse). No field of it is read by this app.
public class WanRefuseInfo {
}
