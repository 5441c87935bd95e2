package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Marriage game MVPs ("marrymvp", onMarryMvpInfo): the highlighted user ids.
 */
public class MarryMvpInfo implements Serializable {
    public ArrayList<String> userids;
}
