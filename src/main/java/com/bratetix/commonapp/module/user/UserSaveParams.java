/*
 * Plain data holder for the save request body; place takes a district code such as XiaQuItem.code.
 */
package com.bratetix.commonapp.module.user;

/**
 * Body of the user save request: the role applied for and the district code. The token and user
 * id are added from UserCache when it is sent.
 */
public class UserSaveParams {
    public String player;//role
    public String place;
}
