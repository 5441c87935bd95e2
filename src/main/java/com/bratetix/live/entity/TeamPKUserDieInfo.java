package com.bratetix.live.entity;

// Room socket payload: team PK user died (onTeamPKUserDie). No field of it is read by this app.
public class TeamPKUserDieInfo {
}
