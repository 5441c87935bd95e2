package com.bratetix.live.entity;

// Room socket payload: paid mode started (onBeginPayMode). No field of it is read by this app.
public class BeginPayInfo {
}
