/*
 * Treats view.lovers as a queue: each animation end removes the head couple and calls
 * VoiceMarryView.startLoveAnimation again, so each run consumes one couple until the list is
 * empty.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.animation.Animator;

import lib.util.ListUtil;

/**
 * Chains the heart animation across couples: when one couple's animation ends it is dropped from
 * view.lovers and the next one starts (an empty list hides the lover layout).
 */
class LoveAnimatorListener implements Animator.AnimatorListener {
    final VoiceMarryView view;

    LoveAnimatorListener(VoiceMarryView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A null or empty list is left alone, but startLoveAnimation is still called so it sees
        // the empty state.
        if (!ListUtil.isEmptyOrNull(this.view.lovers)) {
            this.view.lovers.remove(0);
        }
        this.view.startLoveAnimation();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
