package com.bratetix.live.entity;

// Room socket payload: gift sent (onGetGift). No field of it is read by this app.
public class SGGInfo {
}
