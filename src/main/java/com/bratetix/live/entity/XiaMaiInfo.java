package com.bratetix.live.entity;

import java.io.Serializable;

// Room socket payload: someone left the mic (onSomeOneXiaMai). No field of it is read by this app.
public class XiaMaiInfo implements Serializable {
}
