/*
 * Parse callback bound to the host seat. The parser passes the decoded video to onComplete, which
 * reaches the view through the held panel.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.view.View;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays a decoded seat effect on the host seat of AudioAUserView (hostEmoji); a failed decode shows nothing.
 */
class HostSvgaCompletion implements SVGAParser.ParseCompletion {
    final AudioAUserView view;

    HostSvgaCompletion(AudioAUserView view) {
        this.view = view;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        // Visible first, then the item, then start: startAnimation plays whatever item was set
        // just before it.
        this.view.hostEmoji.setVisibility(View.VISIBLE);
        this.view.hostEmoji.setVideoItem(videoItem);
        this.view.hostEmoji.startAnimation();
    }

    @Override
    public void onError() {
    }
}
