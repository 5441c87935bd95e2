package com.bratetix.live.entity;

import java.io.Serializable;

// Room socket payload: team PK skill changed (onTeamPKSkillChange). No field of it is read by this app.
public class TeamPKSkillInfo implements Serializable {
}
