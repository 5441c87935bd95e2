/*
 * Parse callback bound to the guard panel's host seat. The parser passes the decoded video to
 * onComplete, which reaches the view through the held panel.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.view.View;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays a decoded seat effect on the host seat of ShouHuModeView (zhuChiSvga); a failed decode shows nothing.
 */
class ShouHuZhuChiCompletion implements SVGAParser.ParseCompletion {
    final ShouHuModeView view;

    ShouHuZhuChiCompletion(ShouHuModeView view) {
        this.view = view;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        // Visible first, then the item, then start: startAnimation plays whatever item was set
        // just before it.
        this.view.zhuChiSvga.setVisibility(View.VISIBLE);
        this.view.zhuChiSvga.setVideoItem(videoItem);
        this.view.zhuChiSvga.startAnimation();
    }

    @Override
    public void onError() {
    }
}
