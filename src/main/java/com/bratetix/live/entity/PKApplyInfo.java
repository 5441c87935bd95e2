package com.bratetix.live.entity;

import java.io.Serializable;

// Room socket payload: PK request (onGetPKApply). No field of it is read by this app.
public class PKApplyInfo implements Serializable {
}
