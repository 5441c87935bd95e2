package com.bratetix.live.entity;

import java.io.Serializable;

// Room socket payload: room cover changed (onRoomVideoCover). No field of it is read by this app.
public class VideoCoverInfo implements Serializable {
}
