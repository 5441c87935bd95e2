package com.bratetix.live.entity;

// Room socket payload: PK ended (onGetPKEnd). No field of it is read by this app.
public class PKEndInfo {
}
