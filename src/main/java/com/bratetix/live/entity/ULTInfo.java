package com.bratetix.live.entity;

// Room socket payload: ULT message (onUlt). No field of it is read by this app.
public class ULTInfo {
}
