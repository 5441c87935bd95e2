package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Marriage game result ("marryloverresult", onMarryLoverResult): the matched couples. isRestore is
 * true when the result is sent again to a user who (re)joined, so no animation is played.
 */
public class MarryLoveResultInfo implements Serializable {
    public boolean isRestore;
    public ArrayList<LoverInfo> lovers;

    /**
     * One matched couple.
     */
    public static class LoverInfo implements Serializable {
        public MicStatusInfo.User userA;
        public MicStatusInfo.User userB;
    }
}
