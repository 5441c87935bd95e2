package com.bratetix.live.entity;

// Room socket payload: team PK overtime request (onTeamPKTimeAddApply). No field of it is read by this app.
public class PKTimeAddApplyInfo {
}
