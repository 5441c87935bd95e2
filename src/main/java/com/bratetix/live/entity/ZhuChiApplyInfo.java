package com.bratetix.live.entity;

// Room socket payload: host application (onGetZhuChiApply). No field of it is read by this app.
public class ZhuChiApplyInfo {
}
