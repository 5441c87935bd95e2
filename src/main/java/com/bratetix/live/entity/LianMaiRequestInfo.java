package com.bratetix.live.entity;

// Room socket payload: link-mic request (onLianMaiRequest). No field of it is read by this app.
public class LianMaiRequestInfo {
}
