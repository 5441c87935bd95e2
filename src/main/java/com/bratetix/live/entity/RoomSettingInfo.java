package com.bratetix.live.entity;

// Room socket payload: room settings changed (onRoomSettingChange). No field of it is read by this app.
public class RoomSettingInfo {
}
