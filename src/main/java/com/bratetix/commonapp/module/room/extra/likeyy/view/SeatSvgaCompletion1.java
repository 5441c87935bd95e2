/*
 * Parse callback bound to one guest seat. The parser passes the decoded video to onComplete, which
 * reaches the seat view through the held panel.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.view.View;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays a decoded seat effect on seat 1 of AudioAUserView (seat1Emoji); a failed decode shows nothing.
 */
class SeatSvgaCompletion1 implements SVGAParser.ParseCompletion {
    final AudioAUserView view;

    SeatSvgaCompletion1(AudioAUserView view) {
        this.view = view;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        // Visible first, then the item, then start: startAnimation plays whatever item was set
        // just before it.
        this.view.seat1Emoji.setVisibility(View.VISIBLE);
        this.view.seat1Emoji.setVideoItem(videoItem);
        this.view.seat1Emoji.startAnimation();
    }

    @Override
    public void onError() {
    }
}
