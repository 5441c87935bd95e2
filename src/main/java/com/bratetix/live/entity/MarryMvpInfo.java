/*
 * Holds the user ids to highlight as a plain list of strings.
 */
package com.bratetix.live.entity;

import java.util.ArrayList;

/**
 * Marriage game MVPs ("marrymvp", onMarryMvpInfo): the highlighted user ids.
 */
public class MarryMvpInfo {
    public ArrayList<String> userids;
}
