/*
 * Serializable so the whole object can travel as an Intent extra; every field must stay
 * serializable, as String is.
 */
package com.bratetix.commonapp.pojo.room;

import java.io.Serializable;

/**
 * Room metadata, passed as the "ROOMINFO" extra.
 */
public class RoomInfo implements Serializable {
    public String userid;
    public String showtitle;
    public String nickname;
    public String upload_cover;
    public String update_avatar_time;
    public String roomnumber;
}
