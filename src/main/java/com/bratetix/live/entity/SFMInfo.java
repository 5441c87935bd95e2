package com.bratetix.live.entity;

import java.io.Serializable;

// Room socket payload: flying banner message (onGetFlyMsg). No field of it is read by this app.
public class SFMInfo implements Serializable {
}
