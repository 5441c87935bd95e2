/*
 * Builds directory and file paths under one root that is chosen once, when the class is first
 * initialised. Each directory path ends in "/" so names can be appended directly. The root comes
 * from BaseApp.getApp(), so using this class before onCreate has set that instance makes
 * initialisation fail.
 */
package com.bratetix.commonbase.config;

import android.os.Environment;

import com.bratetix.commonbase.application.base.BaseApp;

public class StoragePaths {

    /**
     * Must stay first: static fields initialise in source order, and a path built before ROOT_DIR
     * is set would start with "null".
     */
    private static final String ROOT_DIR = resolveRootDir();

    public static final String DATABASE_DIR = ROOT_DIR + "database/";

    //缓存
    public static final String CACHE_DIR = ROOT_DIR + "cache/";
    public static final String CRASH_DIR = CACHE_DIR + "crash/";
    public static final String GLIDE_DIR = CACHE_DIR + "glide/";
    public static final String PICTURE_DIR = CACHE_DIR + "picture/";
    public static final String AUDIO_DIR = CACHE_DIR + "audio/";
    public static final String MUSIC_DIR = CACHE_DIR + "music/";
    public static final String VIDEO_DIR = CACHE_DIR + "video/";
    public static final String WEB_DIR = CACHE_DIR + "web/";

    /**
     * These are file paths, not directories, so they have no trailing slash.
     */
    public static final String AUTH_SCRIPT_ONE = CACHE_DIR + "auth/whosyourdad.js";
    public static final String AUTH_SCRIPT_TWO = CACHE_DIR + "auth/imyourdad.js";

    public static final String EMOJI_PNG_DIR = CACHE_DIR + "emoji_svga_png/";
    public static final String EMOJI_SVGA_DIR = CACHE_DIR + "emoji_svga_svga/";

    //临时文件
    public static final String TEMP_DIR = ROOT_DIR + "temp/";
    public static final String APK_DIR = TEMP_DIR + "apk/";

    public static final String CHAT_DIR = ROOT_DIR + "chat/";

    public static final String ROOM_DIR = ROOT_DIR + "room/";
    public static final String ROOM_TEMP_DIR = ROOT_DIR + "roomtemp/";

    public static String resolveRootDir() {
        try {
            String storageState = Environment.getExternalStorageState();
            // Falls back to internal storage only when external storage is both unmounted and
            // removable.
            if (!Environment.MEDIA_MOUNTED.equals(storageState) && Environment.isExternalStorageRemovable()) {
                //内部存储
                return BaseApp.getApp().getFilesDir().getPath() + "/";
            }
            return BaseApp.getApp().getExternalFilesDir(null).getPath() + "/";
        } catch (Exception e) {
            // Reached if getExternalFilesDir returns null or any call above throws. Builds the
            // app's external files path by hand.
            return Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + BaseApp.getApp().getPackageName() + "/files/";
        }
    }
}
