/*
 * Parse callback for the wedding animation. It shares view.weddingVideo with the finish callback,
 * which releases and clears that field when playback ends.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.view.View;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Keeps the decoded wedding video in view.weddingVideo and plays it on view.weddingSvga with the
 * wedding callback; a failed decode shows nothing.
 */
class WeddingSvgaCompletion implements SVGAParser.ParseCompletion {
    final VoiceMarryView view;

    WeddingSvgaCompletion(VoiceMarryView view) {
        this.view = view;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        // Stored before playback starts, so the finish callback has this video to release.
        this.view.weddingVideo = videoItem;
        this.view.weddingSvga.setVisibility(View.VISIBLE);
        this.view.weddingSvga.setVideoItem(videoItem);
        // The callback is set before startAnimation, so this run's finish is reported to it.
        this.view.weddingSvga.setCallback(this.view.getSvgaCallback());
        this.view.weddingSvga.startAnimation();
    }

    @Override
    public void onError() {
    }
}
