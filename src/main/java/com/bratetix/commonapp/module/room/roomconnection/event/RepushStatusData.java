/*
 * Carries one flag; AudioRoomActivity shows its connection-closed toast when the flag is true.
 */
package com.bratetix.commonapp.module.room.roomconnection.event;

/**
 * EventBus event: the stream re-push retry status. canShowClose is true on the fifth attempt, so
 * the screen can offer to close.
 */
public class RepushStatusData {
    public boolean canShowClose;
}
