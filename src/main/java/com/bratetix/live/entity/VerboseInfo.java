package com.bratetix.live.entity;

import java.io.Serializable;

// Room socket payload: pop-up message (onGetVerboseMsg). No field of it is read by this app.
public class VerboseInfo implements Serializable {
}
