package com.bratetix.live.entity;

// Room socket payload: team PK team sizes (onTeamPKTeamInfo). No field of it is read by this app.
public class TeamPkTeamNumInfo {
}
