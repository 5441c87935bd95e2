package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * Voice room type ("voicetype", onVoiceTypeChange): "0" eight seats, "1" order mode, "2" guard mode, "3" marriage game.
 */
public class VoiceTypeInfo implements Serializable {
    public String voicetype;
}
