package com.bratetix.live.entity;

// Room socket payload: team PK time changed (onTeamPKTimeChange). No field of it is read by this app.
public class TeamPkTimeChangeInfo {
}
