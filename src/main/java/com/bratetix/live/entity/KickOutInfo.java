/*
 * Serializable so the whole notice can travel in an Intent extra; the tag decides how msg is
 * shown.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * Kick-out notice ("kickout", onKickOut; the "KICKOUTINFO" extra). tag 0 = toast only, else the tip screen.
 */
public class KickOutInfo implements Serializable {
    public int tag;
    public String msg;

    public int getTag() {
        return tag;
    }

    public String getMsg() {
        return msg;
    }
}
