package com.bratetix.live.entity;

// Room socket payload: one top-ranked user of the room (onTopUserChange). No field of it is read by this app.
public class RoomTopUser {
}
