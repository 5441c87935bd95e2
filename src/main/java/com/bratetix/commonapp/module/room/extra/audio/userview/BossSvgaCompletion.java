/*
 * SVGAParser calls back here once an animation is decoded, and onComplete shows bossEmoji, sets
 * the decoded video on it and then starts it, so the new item is in place before playback begins.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.view.View;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays a decoded seat effect on the boss seat of OrderUserView (bossEmoji); a failed decode shows nothing.
 */
class BossSvgaCompletion implements SVGAParser.ParseCompletion {
    final OrderUserView view;

    BossSvgaCompletion(OrderUserView view) {
        this.view = view;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        this.view.bossEmoji.setVisibility(View.VISIBLE);
        this.view.bossEmoji.setVideoItem(videoItem);
        this.view.bossEmoji.startAnimation();
    }

    /**
     * Nothing is done on error: bossEmoji keeps its current visibility and item.
     */
    @Override
    public void onError() {
    }
}
