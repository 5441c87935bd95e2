package com.bratetix.live.entity;

// Room socket payload: a user asks to link mics (onUserLianMaiApply). No field of it is read by this app.
public class UserLianMaiApplyInfo {
}
