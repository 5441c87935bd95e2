package com.bratetix.live.entity;

import java.io.Serializable;

// Room socket payload: link-mic request (onLianMaiRequest). No field of it is read by this app.
public class LianMaiRequestInfo implements Serializable {
}
