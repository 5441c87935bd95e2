// Stand-in for the SVGA animation player (com.opensource.svgaplayer), no rendering: shows a placeholder for a set time while "playing".
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    /** How long one play lasts, in milliseconds. */
    private static final long PLAY_DURATION = 1000;
    private static final int PLACEHOLDER_COLOR = 0x80FF6F91;

    private SVGAVideoEntity videoItem;
    private SVGACallback callback;
    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            setImageDrawable(null);
            if (callback != null) {
                callback.onFinished();
            }
        }
    };

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /**
     * Plays the video once: shows the placeholder, then after a fixed time clears it and tells the
     * callback it finished. Nothing happens without a video item.
     */
    public void startAnimation() {
        if (videoItem == null) {
            return;
        }
        removeCallbacks(finishRunnable);
        ShapeDrawable placeholder = new ShapeDrawable(new OvalShape());
        placeholder.getPaint().setColor(PLACEHOLDER_COLOR);
        // ImageView draws nothing for a drawable without an intrinsic size; square, so it fits as a circle.
        placeholder.setIntrinsicWidth(100);
        placeholder.setIntrinsicHeight(100);
        setImageDrawable(placeholder);
        postDelayed(finishRunnable, PLAY_DURATION);
    }

    /**
     * Stops playing without telling the callback; clear also removes the shown frame.
     */
    public void stopAnimation(boolean clear) {
        removeCallbacks(finishRunnable);
        if (clear) {
            setImageDrawable(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation(true);
        super.onDetachedFromWindow();
    }
}
