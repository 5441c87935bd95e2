package com.bratetix.live.entity;

// Room socket payload: someone bought a guard (onSomeOneKaiShouhu). No field of it is read by this app.
public class KaiShouHuInfo {
}
