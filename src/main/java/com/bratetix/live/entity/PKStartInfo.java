package com.bratetix.live.entity;

// Room socket payload: PK started (onGetPKStart). No field of it is read by this app.
public class PKStartInfo {
}
