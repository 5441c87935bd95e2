/*
 * SVGAParser calls back here after decoding, and onComplete shows seat5Emoji, sets the decoded
 * video on it and then starts playback, so the new item plays rather than the old one.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.view.View;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays a decoded seat effect on seat 5 of OrderUserView (seat5Emoji); a failed decode shows nothing.
 */
class MicSeat5SvgaCompletion implements SVGAParser.ParseCompletion {
    final OrderUserView view;

    MicSeat5SvgaCompletion(OrderUserView view) {
        this.view = view;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        this.view.seat5Emoji.setVisibility(View.VISIBLE);
        this.view.seat5Emoji.setVideoItem(videoItem);
        this.view.seat5Emoji.startAnimation();
    }

    /**
     * A failed decode leaves seat5Emoji unchanged, including its visibility.
     */
    @Override
    public void onError() {
    }
}
