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

    private static volatile UserCache instance;

    private UserInfo userInfo;

    /**
     * The application the in-memory copy was read under; a new application (a restart, or a new
     * test) reads the preferences again.
     */
    private Context loadedFrom;

    private UserCache() {
    }

    public static UserCache getInstance() {
        if (instance == null) {
            synchronized (UserCache.class) {
                if (instance == null) {
                    instance = new UserCache();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return App.g().getSharedPreferences(CacheKeys.USER_CACHE, Context.MODE_PRIVATE);
    }

    public synchronized UserInfo getCache() {
        if (loadedFrom != App.g()) {
            userInfo = null;
            loadedFrom = App.g();
        }
        if (userInfo == null) {
            String json = prefs().getString(CacheKeys.USER_CACHE, null);
            if (json != null && json.length() > 0) {
                try {
                    userInfo = new Gson().fromJson(json, UserInfo.class);
                } catch (JsonSyntaxException e) {
                    userInfo = null;
                }
            }
            if (userInfo == null) {
                userInfo = new UserInfo();
            }
        }
        return userInfo;
    }

    public synchronized void save(UserInfo info) {
        if (info == null) {
            clear();
            return;
        }
        userInfo = info;
        loadedFrom = App.g();
        prefs().edit().putString(CacheKeys.USER_CACHE, new Gson().toJson(info)).commit();
    }

    public synchronized void clear() {
        userInfo = new UserInfo();
        loadedFrom = App.g();
        prefs().edit().remove(CacheKeys.USER_CACHE).commit();
    }
}
