package com.bratetix.live.entity;

import java.io.Serializable;

// Room socket payload: private chat message (onGetPrivateMessage). No field of it is read by this app.
public class PrivateMsg implements Serializable {
}
