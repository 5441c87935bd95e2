package com.bratetix.live.entity;

import java.io.Serializable;

// Room socket payload: like (onSomeOneDianZan). No field of it is read by this app.
public class SKKInfo implements Serializable {
}
