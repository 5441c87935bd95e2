/*
 * Parse callback for one seat view. The parser hands the decoded video to onComplete, which
 * reaches the seat view through the panel it holds.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.view.View;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays a decoded seat effect on seat view 8 of VoiceMarryView (emojiUser8); a failed decode shows nothing.
 */
class MicUser8SvgaCompletion implements SVGAParser.ParseCompletion {
    final VoiceMarryView view;

    MicUser8SvgaCompletion(VoiceMarryView view) {
        this.view = view;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        // Order matters: visible first, then the item, then start, because startAnimation plays
        // whatever item is set at that moment.
        this.view.emojiUser8.setVisibility(View.VISIBLE);
        this.view.emojiUser8.setVideoItem(videoItem);
        this.view.emojiUser8.startAnimation();
    }

    @Override
    public void onError() {
    }
}
