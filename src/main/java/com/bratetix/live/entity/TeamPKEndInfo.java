package com.bratetix.live.entity;

// Room socket payload: team PK ended (onTeamPKEnd). No field of it is read by this app.
public class TeamPKEndInfo {
}
