/*
 * SVGAParser calls back here after decoding, and onComplete makes emojiUser3 visible, gives it the
 * decoded video and then starts it, so the new item is what plays.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.view.View;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays a decoded seat effect on seat view 3 of VoiceMarryView (emojiUser3); a failed decode shows nothing.
 */
class MicUser3SvgaCompletion implements SVGAParser.ParseCompletion {
    final VoiceMarryView view;

    MicUser3SvgaCompletion(VoiceMarryView view) {
        this.view = view;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        this.view.emojiUser3.setVisibility(View.VISIBLE);
        this.view.emojiUser3.setVideoItem(videoItem);
        this.view.emojiUser3.startAnimation();
    }

    /**
     * On error emojiUser3 is left as it was, visibility and current item included.
     */
    @Override
    public void onError() {
    }
}
