/*
 * Names the two users of the wedding couple by their ids.
 */
package com.bratetix.live.entity;

/**
 * Marriage game ended ("marryend", onMarryEnd): the wedding couple.
 */
public class MarryEndInfo {
    public String useridA;
    public String useridB;
}
