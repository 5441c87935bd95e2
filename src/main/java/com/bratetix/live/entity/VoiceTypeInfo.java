/*
 * Holds the room type as a digit string rather than as an int.
 */
package com.bratetix.live.entity;

/**
 * Voice room type ("voicetype", onVoiceTypeChange): "0" eight seats, "1" order mode, "2" guard mode, "3" marriage game.
 */
public class VoiceTypeInfo {
    public String voicetype;
}
