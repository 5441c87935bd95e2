package com.bratetix.live.entity;

import java.io.Serializable;

// Room socket payload: host application (onGetZhuChiApply). No field of it is read by this app.
public class ZhuChiApplyInfo implements Serializable {
}
