package com.bratetix.live.entity;

import java.io.Serializable;

// Room socket payload: team PK started (onTeamPKStart). No field of it is read by this app.
public class TeamPkStartInfo implements Serializable {
}
