package com.bratetix.live.entity;

// Room socket payload: red-packet grab result (onTakeRedPackResult). No field of it is read by this app.
public class HBQInfo {
}
