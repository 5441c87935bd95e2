package com.bratetix.live.entity;

import java.io.Serializable;

// Room socket payload: team PK time changed (onTeamPKTimeChange). No field of it is read by this app.
public class TeamPkTimeChangeInfo implements Serializable {
}
