package com.bratetix.live.entity;

import java.io.Serializable;

// Room socket payload: team PK own team (onTeamPKTeamInfo). No field of it is read by this app.
public class TeamPkTeamMineInfo implements Serializable {
}
