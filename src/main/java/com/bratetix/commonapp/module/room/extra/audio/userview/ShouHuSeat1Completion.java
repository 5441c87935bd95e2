/*
 * Parse callback bound to one guard-mode seat. The parser passes the decoded video to onComplete,
 * which reaches the seat view through the held panel.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.view.View;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays a decoded seat effect on seat 1 of ShouHuModeView (seat1Svga); a failed decode shows nothing.
 */
class ShouHuSeat1Completion implements SVGAParser.ParseCompletion {
    final ShouHuModeView view;

    ShouHuSeat1Completion(ShouHuModeView view) {
        this.view = view;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        // Visible first, then the item, then start: startAnimation plays whatever item was set
        // just before it.
        this.view.seat1Svga.setVisibility(View.VISIBLE);
        this.view.seat1Svga.setVideoItem(videoItem);
        this.view.seat1Svga.startAnimation();
    }

    @Override
    public void onError() {
    }
}
