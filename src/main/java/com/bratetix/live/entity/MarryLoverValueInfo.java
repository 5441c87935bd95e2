/*
 * Keeps each couple's heart value as text, from team1value for the first couple through
 * team4value.
 */
package com.bratetix.live.entity;

/**
 * Marriage game heart values of the four couples ("marrylovervalue", onMarryLoverValue).
 */
public class MarryLoverValueInfo {
    public String team1value;
    public String team2value;
    public String team3value;
    public String team4value;
}
