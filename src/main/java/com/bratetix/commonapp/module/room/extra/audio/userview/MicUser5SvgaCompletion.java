/*
 * SVGAParser calls back here after decoding, and onComplete makes emojiUser5 visible, gives it the
 * decoded video and then starts it, so the new item is what plays.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.view.View;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays a decoded seat effect on seat view 5 of VoiceMarryView (emojiUser5); a failed decode shows nothing.
 */
class MicUser5SvgaCompletion implements SVGAParser.ParseCompletion {
    final VoiceMarryView view;

    MicUser5SvgaCompletion(VoiceMarryView view) {
        this.view = view;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        this.view.emojiUser5.setVisibility(View.VISIBLE);
        this.view.emojiUser5.setVideoItem(videoItem);
        this.view.emojiUser5.startAnimation();
    }

    /**
     * On error emojiUser5 is left as it was, visibility and current item included.
     */
    @Override
    public void onError() {
    }
}
