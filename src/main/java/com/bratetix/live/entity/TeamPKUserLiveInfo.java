package com.bratetix.live.entity;

// Room socket payload: team PK user revived (onTeamPKUserLive). No field of it is read by this app.
public class TeamPKUserLiveInfo {
}
