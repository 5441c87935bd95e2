package com.bratetix.live.entity;

// Room socket payload: request to go on the mic (onMicApply). No field of it is read by this app.
public class MicApplyInfo {
}
