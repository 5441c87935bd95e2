package com.bratetix.live.entity;

// Room socket payload: like (onSomeOneDianZan). No field of it is read by this app.
public class SKKInfo {
}
