package com.bratetix.live.entity;

import java.io.Serializable;

// Room socket payload: ULT message (onUlt). No field of it is read by this app.
public class ULTInfo implements Serializable {
}
