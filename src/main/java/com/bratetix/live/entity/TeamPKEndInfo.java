package com.bratetix.live.entity;

import java.io.Serializable;

// Room socket payload: team PK ended (onTeamPKEnd). No field of it is read by this app.
public class TeamPKEndInfo implements Serializable {
}
