package com.bratetix.live.entity;

// Room socket payload: PK request (onGetPKApply). No field of it is read by this app.
public class PKApplyInfo {
}
