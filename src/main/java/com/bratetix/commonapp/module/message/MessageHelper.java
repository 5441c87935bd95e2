package com.bratetix.commonapp.module.message;

/**
 * The message/IM hook of the room screens. This app has no IM, so it only records when a room
 * was last brought to the foreground.
 */
public class MessageHelper {

    static volatile long lastRoomResume;

    public static void onRoomResumed() {
        lastRoomResume = System.currentTimeMillis();
    }
}
