/*
 * Static no-op hook that room screens call on resume; it does nothing.
 */
package com.bratetix.commonapp.module.message;

/**
 * The message/IM hook of the room screens. This app has no IM, so a room's resume has nothing to
 * tell it.
 */
public class MessageHelper {

    public static void onRoomResumed() {
    }
}
