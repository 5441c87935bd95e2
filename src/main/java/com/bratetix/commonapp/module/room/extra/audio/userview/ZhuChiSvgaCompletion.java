/*
 * Parse callback bound to the order panel's host seat. The parser passes the decoded video to
 * onComplete, which reaches the view through the held panel.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.view.View;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays a decoded seat effect on the host seat of OrderUserView (zhuchiEmoji); a failed decode shows nothing.
 */
class ZhuChiSvgaCompletion implements SVGAParser.ParseCompletion {
    final OrderUserView view;

    ZhuChiSvgaCompletion(OrderUserView view) {
        this.view = view;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        // Visible first, then the item, then start: startAnimation plays whatever item was set
        // just before it.
        this.view.zhuchiEmoji.setVisibility(View.VISIBLE);
        this.view.zhuchiEmoji.setVideoItem(videoItem);
        this.view.zhuchiEmoji.startAnimation();
    }

    @Override
    public void onError() {
    }
}
