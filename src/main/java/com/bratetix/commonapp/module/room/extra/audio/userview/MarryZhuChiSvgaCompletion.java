/*
 * SVGAParser calls back here once the host seat's animation is decoded, and onComplete makes
 * zhuChiEmoji visible, hands it the video and then starts it, so playback uses the new item.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.view.View;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays a decoded seat effect on the host seat of VoiceMarryView (zhuChiEmoji); a failed decode shows nothing.
 */
class MarryZhuChiSvgaCompletion implements SVGAParser.ParseCompletion {
    final VoiceMarryView view;

    MarryZhuChiSvgaCompletion(VoiceMarryView view) {
        this.view = view;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        this.view.zhuChiEmoji.setVisibility(View.VISIBLE);
        this.view.zhuChiEmoji.setVideoItem(videoItem);
        this.view.zhuChiEmoji.startAnimation();
    }

    /**
     * No fallback on error: zhuChiEmoji keeps its current visibility and item.
     */
    @Override
    public void onError() {
    }
}
