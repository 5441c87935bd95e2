package com.bratetix.live.entity;

// Room socket payload: whole-room ranking (onGetTopAll). No field of it is read by this app.
public class GetTopAllInfo {
}
