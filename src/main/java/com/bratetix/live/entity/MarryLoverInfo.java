package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * The own crush changed in the marriage game ("marrylover", onSelfLoverChange): the chosen user id, empty when none.
 */
public class MarryLoverInfo implements Serializable {
    public String userid;
}
