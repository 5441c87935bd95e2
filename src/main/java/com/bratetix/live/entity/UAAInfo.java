package com.bratetix.live.entity;

import java.io.Serializable;

// Room socket payload: disconnect notice (onCutOff). No field of it is read by this app.
public class UAAInfo implements Serializable {
}
