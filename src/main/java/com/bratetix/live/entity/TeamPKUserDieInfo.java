package com.bratetix.live.entity;

import java.io.Serializable;

// Room socket payload: team PK user died (onTeamPKUserDie). No field of it is read by this app.
public class TeamPKUserDieInfo implements Serializable {
}
