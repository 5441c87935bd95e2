/*
 * One row of the district list; code is what UserSaveParams.place takes.
 */
package com.bratetix.commonapp.pojo.city;

/**
 * One district of the server's list: its code (sent as the user's place) and its name.
 */
public class XiaQuItem {
    public String code;
    public String place;
}
