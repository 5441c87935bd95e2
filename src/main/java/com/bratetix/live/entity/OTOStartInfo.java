package com.bratetix.live.entity;

// Room socket payload: one-to-one call started (onOTOStart). No field of it is read by this app.
public class OTOStartInfo {
}
