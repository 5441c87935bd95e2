/*
 * Posted work that needs finished layout. run records the upper view on the base, then hands both
 * views to alignTopView, which reads on-screen positions and the base height. Being static,
 * alignTopView can be called again without a new instance.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the upper view handed to setTopView over the panel once it is laid out: same top on screen
 * and same height as view.baseView. The upper view is kept as baseView's tag so that
 * LayoutChangeDelayRunnable can align it again after the base layout changes.
 */
class TopViewPostRunnable implements Runnable {
    final VoiceMarryView view;
    final View topView;

    TopViewPostRunnable(VoiceMarryView view, View topView) {
        this.view = view;
        this.topView = topView;
    }

    @Override
    public void run() {
        // A state-only copy has no base view.
        if (this.view.baseView == null) {
            return;
        }
        // The tag is set before aligning, so it is recorded even when alignTopView returns early
        // because the base has no height yet.
        this.view.baseView.setTag(this.topView);
        alignTopView(this.view.baseView, this.topView);
    }

    /**
     * Moves topView (by its translationY) so that its top matches baseView's top on screen, and
     * gives it baseView's height. Does nothing before baseView has been laid out.
     */
    static void alignTopView(View baseView, View topView) {
        int height = baseView.getHeight();
        if (height <= 0) {
            return;
        }
        int[] baseLocation = new int[2];
        baseView.getLocationOnScreen(baseLocation);
        int[] topLocation = new int[2];
        topView.getLocationOnScreen(topLocation);
        // The on-screen position includes the current translation; remove it to get the laid-out
        // position.
        float laidOutTop = topLocation[1] - topView.getTranslationY();
        // Example: the base is at screen y 400 and the upper view at y 350 with translationY -20,
        // so it is laid out at 370; the new translation is 30 and its top lands at 400.
        topView.setTranslationY(baseLocation[1] - laidOutTop);
        ViewGroup.LayoutParams params = topView.getLayoutParams();
        // Params are replaced only when the height differs, so a repeated alignment does not
        // request another layout.
        if (params != null && params.height != height) {
            params.height = height;
            topView.setLayoutParams(params);
        }
    }
}
