package com.bratetix.live.entity;

// Room socket payload: team PK own team (onTeamPKTeamInfo). No field of it is read by this app.
public class TeamPkTeamMineInfo {
}
