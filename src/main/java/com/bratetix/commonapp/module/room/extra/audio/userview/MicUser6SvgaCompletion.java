/*
 * Parse callback for one seat view. The parser hands the decoded video to onComplete, which
 * reaches the seat view through the panel it holds.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.view.View;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays a decoded seat effect on seat view 6 of VoiceMarryView (emojiUser6); a failed decode shows nothing.
 */
class MicUser6SvgaCompletion implements SVGAParser.ParseCompletion {
    final VoiceMarryView view;

    MicUser6SvgaCompletion(VoiceMarryView view) {
        this.view = view;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        // Order matters: visible first, then the item, then start, because startAnimation plays
        // whatever item is set at that moment.
        this.view.emojiUser6.setVisibility(View.VISIBLE);
        this.view.emojiUser6.setVideoItem(videoItem);
        this.view.emojiUser6.startAnimation();
    }

    @Override
    public void onError() {
    }
}
