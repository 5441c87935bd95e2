package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * Marriage game ended ("marryend", onMarryEnd): the wedding couple.
 */
public class MarryEndInfo implements Serializable {
    public String useridA;
    public String useridB;
}
