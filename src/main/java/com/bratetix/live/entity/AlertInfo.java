package com.bratetix.live.entity;

import java.io.Serializable;

// Room socket payload: warning shown to the room (onGetAlertMsg). No field of it is read by this app.
public class AlertInfo implements Serializable {
}
