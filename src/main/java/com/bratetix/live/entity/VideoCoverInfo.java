package com.bratetix.live.entity;

// Room socket payload: room cover changed (onRoomVideoCover). No field of it is read by this app.
public class VideoCoverInfo {
}
