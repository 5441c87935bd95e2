package com.bratetix.live.entity;

// Room socket payload: warning shown to the room (onGetAlertMsg). No field of it is read by this app.
public class AlertInfo {
}
