package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * Marriage game heart values of the four couples ("marrylovervalue", onMarryLoverValue).
 */
public class MarryLoverValueInfo implements Serializable {
    public String team1value;
    public String team2value;
    public String team3value;
    public String team4value;
}
