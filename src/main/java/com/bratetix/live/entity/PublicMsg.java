package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * Public chat line ("msg", kind 0, onGetPublicMessage). A car entrance ("car", kind 7) arrives the same way with car set; closecar "1" means show the line without playing the car.
 */
public class PublicMsg implements Serializable {
    public String userid;
    public String nickname;
    public String content;
    public String car;
    public String closecar;
}
