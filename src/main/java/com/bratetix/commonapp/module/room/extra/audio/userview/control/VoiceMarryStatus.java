package com.bratetix.commonapp.module.room.extra.audio.userview.control;

/**
 * The marriage panel's state as reported to VoiceMarryListener.onStatusChanged.
 */
public class VoiceMarryStatus {
    /**
     * True while no round is running (idle or ended), so the room may show its waiting state.
     */
    public boolean canShowWait;
}
