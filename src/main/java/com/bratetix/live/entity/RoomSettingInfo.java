package com.bratetix.live.entity;

import java.io.Serializable;

// Room socket payload: room settings changed (onRoomSettingChange). No field of it is read by this app.
public class RoomSettingInfo implements Serializable {
}
