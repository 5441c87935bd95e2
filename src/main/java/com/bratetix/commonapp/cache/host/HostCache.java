/*
 * Persists the server host settings as one JSON string in a private preferences file. getCache
 * reads and parses that string, and save serialises and writes it. The same key names both the
 * file and the entry inside it.
 */
package com.bratetix.commonapp.cache.host;

import android.content.Context;
import android.content.SharedPreferences;

import com.bratetix.commonbase.config.CacheKeys;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * The server host list, kept as gson JSON in the preferences named CacheKeys.HOST_CACHE and read
 * by ApiUrls.initHosts().
 */
public class HostCache {
    /**
     * The field names are the JSON keys gson reads and writes, so renaming a field loses its
     * cached value.
     */
    public String img_host;
    public String websocket_host;
    public String websocket_yuyin;
    public String rtc_url;
    public String websocket_secret;
    public String im_host;
    public String list_host;
    public String room_share_address;
    public String api_host;

    /**
     * Null when nothing is cached or the stored text does not parse.
     */
    public static HostCache getCache(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(CacheKeys.HOST_CACHE, Context.MODE_PRIVATE);
        String json = sp.getString(CacheKeys.HOST_CACHE, null);
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            // Hosts missing from the stored JSON stay null in the returned object.
            return new Gson().fromJson(json, HostCache.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Stores the host list synchronously, so a following ApiUrls.initHosts() sees it.
     */
    public static void save(Context context, HostCache cache) {
        // Unlike getCache, this does not check context for null, so callers must pass a live one.
        SharedPreferences sp = context.getSharedPreferences(CacheKeys.HOST_CACHE, Context.MODE_PRIVATE);
        sp.edit().putString(CacheKeys.HOST_CACHE, new Gson().toJson(cache)).commit();
    }
}
