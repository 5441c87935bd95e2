package com.bratetix.live.entity;

// Room socket payload: team PK skill changed (onTeamPKSkillChange). No field of it is read by this app.
public class TeamPKSkillInfo {
}
