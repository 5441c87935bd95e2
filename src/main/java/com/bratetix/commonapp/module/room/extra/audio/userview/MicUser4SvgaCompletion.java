/*
 * SVGAParser calls back here after decoding, and onComplete makes emojiUser4 visible, gives it the
 * decoded video and then starts it, so the new item is what plays.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.view.View;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays a decoded seat effect on seat view 4 of VoiceMarryView (emojiUser4); a failed decode shows nothing.
 */
class MicUser4SvgaCompletion implements SVGAParser.ParseCompletion {
    final VoiceMarryView view;

    MicUser4SvgaCompletion(VoiceMarryView view) {
        this.view = view;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        this.view.emojiUser4.setVisibility(View.VISIBLE);
        this.view.emojiUser4.setVideoItem(videoItem);
        this.view.emojiUser4.startAnimation();
    }

    /**
     * On error emojiUser4 is left as it was, visibility and current item included.
     */
    @Override
    public void onError() {
    }
}
