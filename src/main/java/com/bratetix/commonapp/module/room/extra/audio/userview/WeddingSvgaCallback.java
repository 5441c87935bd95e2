/*
 * Finish handler for the wedding animation. It clears the same view.weddingVideo field that
 * WeddingSvgaCompletion fills, so a decoded wedding video is held only while it plays.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.view.View;

import com.opensource.svgaplayer.SVGACallback;

/**
 * Hides view.weddingSvga when the wedding animation has finished and releases the decoded video.
 */
class WeddingSvgaCallback implements SVGACallback {
    final VoiceMarryView view;

    WeddingSvgaCallback(VoiceMarryView view) {
        this.view = view;
    }

    @Override
    public void onFinished() {
        this.view.weddingSvga.setVisibility(View.INVISIBLE);
        // The null check and reset make a second finish harmless, because the video is released at
        // most once.
        if (this.view.weddingVideo != null) {
            this.view.weddingVideo.release();
            this.view.weddingVideo = null;
        }
    }
}
