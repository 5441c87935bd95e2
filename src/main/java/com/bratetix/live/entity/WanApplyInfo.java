package com.bratetix.live.entity;

// Room socket payload: play request (onGetWanApply). No field of it is read by this app.
public class WanApplyInfo {
}
