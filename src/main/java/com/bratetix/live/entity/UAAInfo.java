package com.bratetix.live.entity;

// Room socket payload: disconnect notice (onCutOff). No field of it is read by this app.
public class UAAInfo {
}
