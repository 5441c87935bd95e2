package com.bratetix.live.entity;

// Room socket payload: team PK user in danger (onTeamPKUserDangerChange). No field of it is read by this app.
public class TeamPKUserDangerInfo {
}
