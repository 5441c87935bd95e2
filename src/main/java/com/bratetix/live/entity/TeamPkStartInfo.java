package com.bratetix.live.entity;

// Room socket payload: team PK started (onTeamPKStart). No field of it is read by this app.
public class TeamPkStartInfo {
}
