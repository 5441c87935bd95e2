/*
 * Process-wide singleton that stores the signed-in user as JSON in private preferences of the
 * application. Every read parses a new UserInfo, and every write replaces the whole stored text.
 * prefs() calls App.get(), so it works only after the application has been created.
 */
package com.bratetix.commonapp.cache.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonbase.config.CacheKeys;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * The signed-in user, kept as gson JSON in the preferences named CacheKeys.USER_CACHE so it
 * survives restarts. getCache() never returns null: signed out is an empty UserInfo.
 */
public class UserCache {

    /**
     * The instance is created eagerly and holds no state; the preferences are looked up again on
     * each call.
     */
    private static final UserCache instance = new UserCache();

    private UserCache() {
    }

    public static UserCache getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return App.get().getSharedPreferences(CacheKeys.USER_CACHE, Context.MODE_PRIVATE);
    }

    /**
     * A fresh copy read from the preferences; changes to it are kept only through save().
     */
    public UserInfo getCache() {
        String json = prefs().getString(CacheKeys.USER_CACHE, null);
        UserInfo info = null;
        if (json != null && json.length() > 0) {
            try {
                info = new Gson().fromJson(json, UserInfo.class);
            } catch (JsonSyntaxException e) {
                // unreadable: treated as signed out
            }
        }
        // A missing, empty or unparsable entry all give a default UserInfo: null strings, role 0
        // and the 4G tip on.
        return info == null ? new UserInfo() : info;
    }

    public void save(UserInfo info) {
        // commit writes before returning, so the next getCache reads this user back.
        prefs().edit().putString(CacheKeys.USER_CACHE, new Gson().toJson(info)).commit();
    }

    public void clear() {
        // After this, getCache returns an empty UserInfo.
        prefs().edit().remove(CacheKeys.USER_CACHE).commit();
    }
}
