package com.bratetix.live.entity;

// Room socket payload: team PK heat value (onTeamPKValue). No field of it is read by this app.
public class TeamPKValueInfo {
}
