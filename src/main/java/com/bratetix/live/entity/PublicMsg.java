package com.bratetix.live.entity;

// Room socket payload: public chat line ("msg", kind 0) or car entrance ("car", kind 7) (onGetPublicMessage).
public class PublicMsg {
    /**
     * "1" on a car entrance replayed from the cache: show the line, not the car.
     */
    public String closecar;
}
