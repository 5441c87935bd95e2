/*
 * SVGAParser calls back here after decoding, and onComplete makes emojiUser2 visible, gives it the
 * decoded video and then starts it, so the new item is what plays.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.view.View;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays a decoded seat effect on seat view 2 of VoiceMarryView (emojiUser2); a failed decode shows nothing.
 */
class MicUser2SvgaCompletion implements SVGAParser.ParseCompletion {
    final VoiceMarryView view;

    MicUser2SvgaCompletion(VoiceMarryView view) {
        this.view = view;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        this.view.emojiUser2.setVisibility(View.VISIBLE);
        this.view.emojiUser2.setVideoItem(videoItem);
        this.view.emojiUser2.startAnimation();
    }

    /**
     * On error emojiUser2 is left as it was, visibility and current item included.
     */
    @Override
    public void onError() {
    }
}
