/*
 * Re-aligns the upper view over the panel after a delay, reading that view from baseView's tag and
 * passing both views to TopViewPostRunnable.alignTopView.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.view.View;

/**
 * Runs one second after view.baseView was laid out with a positive height and lays the upper view
 * set by setTopView (kept as baseView's tag) over the panel again.
 */
class LayoutChangeDelayRunnable implements Runnable {
    final VoiceMarryView view;

    LayoutChangeDelayRunnable(VoiceMarryView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // baseView may be gone by the time this delayed run happens; then nothing is done.
        if (this.view.baseView == null) {
            return;
        }
        Object topView = this.view.baseView.getTag();
        // A missing tag, or one that is not a View, is skipped.
        if (topView instanceof View) {
            TopViewPostRunnable.alignTopView(this.view.baseView, (View) topView);
        }
    }
}
