package com.bratetix.live.entity;

// Room socket payload: team PK level changed (onTeamPKLevelChange). No field of it is read by this app.
public class TeamPKLevellInfo {
}
