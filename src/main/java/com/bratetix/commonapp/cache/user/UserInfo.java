/*
 * Gson-mapped holder of the user's identity, token, role and the local 4G-tip preference; the
 * field names are the JSON keys.
 */
package com.bratetix.commonapp.cache.user;

/**
 * The signed-in user's profile as the server's user detail returns it, plus local settings.
 */
public class UserInfo {
    public String userid;
    public String nickname;
    public String usernumber;
    public String token;
    public String avatar;
    /**
     * 5 after a ZW application, 6 after a YuShang one.
     */
    public int user_role;
    /**
     * Defaults to true, so a new or signed-out user sees the 4G tip.
     */
    public boolean show_4g_tip = true;

    public boolean shouldShow4GTip() {
        return show_4g_tip;
    }
}
