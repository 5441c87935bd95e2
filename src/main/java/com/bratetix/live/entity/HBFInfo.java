package com.bratetix.live.entity;

// Room socket payload: red-packet banner / server-wide red packet (onGetRedPack, onGetServiceRedPack). No field of it is read by this app.
public class HBFInfo {
}
