package com.bratetix.live.entity;

// Room socket payload: PK over (onGetPKOver). No field of it is read by this app.
public class PkOverInfo {
}
