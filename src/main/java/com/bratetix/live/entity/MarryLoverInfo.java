/*
 * Holds one user id; an empty string means the crush was cleared.
 */
package com.bratetix.live.entity;

/**
 * The own crush changed in the marriage game ("marrylover", onSelfLoverChange): the chosen user id, empty when none.
 */
public class MarryLoverInfo {
    public String userid;
}
