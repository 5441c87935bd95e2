package com.bratetix.live.entity;

import java.io.Serializable;

// Room socket payload: someone bought a guard (onSomeOneKaiShouhu). No field of it is read by this app.
public class KaiShouHuInfo implements Serializable {
}
