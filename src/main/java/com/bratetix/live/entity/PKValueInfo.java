package com.bratetix.live.entity;

// Room socket payload: PK heat value (onGetPKValue). No field of it is read by this app.
public class PKValueInfo {
}
