package com.bratetix.live.entity;

import java.io.Serializable;

// Room socket payload: server-wide notice (onGetServiceMsg). No field of it is read by this app.
public class SANInfo implements Serializable {
}
