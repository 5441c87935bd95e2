package com.bratetix.live.entity;

// Room socket payload: someone left the mic (onSomeOneXiaMai). No field of it is read by this app.
public class XiaMaiInfo {
}
