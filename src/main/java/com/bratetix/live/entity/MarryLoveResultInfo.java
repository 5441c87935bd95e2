/*
 * Lists each matched couple as two seat users, and isRestore tells whether to skip the animation.
 */
package com.bratetix.live.entity;

import java.util.ArrayList;

/**
 * Marriage game result ("marryloverresult", onMarryLoverResult): the matched couples. isRestore is
 * true when the result is sent again to a user who (re)joined, so no animation is played.
 */
public class MarryLoveResultInfo {
    public boolean isRestore;
    public ArrayList<LoverInfo> lovers;

    /**
     * One matched couple.
     */
    public static class LoverInfo {
        /**
         * Uses the same user type as the seat list, so the avatar and sex helpers apply here too.
         */
        public MicStatusInfo.User userA;
        public MicStatusInfo.User userB;
    }
}
