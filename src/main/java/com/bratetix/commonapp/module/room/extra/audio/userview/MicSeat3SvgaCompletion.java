/*
 * SVGAParser calls back here after decoding, and onComplete shows seat3Emoji, sets the decoded
 * video on it and then starts playback, so the new item plays rather than the old one.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.view.View;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays a decoded seat effect on seat 3 of OrderUserView (seat3Emoji); a failed decode shows nothing.
 */
class MicSeat3SvgaCompletion implements SVGAParser.ParseCompletion {
    final OrderUserView view;

    MicSeat3SvgaCompletion(OrderUserView view) {
        this.view = view;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        this.view.seat3Emoji.setVisibility(View.VISIBLE);
        this.view.seat3Emoji.setVideoItem(videoItem);
        this.view.seat3Emoji.startAnimation();
    }

    /**
     * A failed decode leaves seat3Emoji unchanged, including its visibility.
     */
    @Override
    public void onError() {
    }
}
