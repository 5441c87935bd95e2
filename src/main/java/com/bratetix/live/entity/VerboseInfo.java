package com.bratetix.live.entity;

// Room socket payload: pop-up message (onGetVerboseMsg). No field of it is read by this app.
public class VerboseInfo {
}
