package com.bratetix.live.entity;

// Room socket payload: private chat message (onGetPrivateMessage). No field of it is read by this app.
public class PrivateMsg {
}
