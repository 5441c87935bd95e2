/*
 * Keeps no state of its own. Each method works on whatever drawable the ImageView shows at the
 * moment of the call, so an image set through other ImageView setters is what getAnimationDrawable
 * and release then see.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows a frame animation (an animation-list drawable) such as the voice wave.
 */
public class AnimationImageView extends ImageView {

    /**
     * Only the inflation constructor exists, so the view is built from a layout with attributes.
     */
    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the animation-list resource as the image; start it through getAnimationDrawable().
     */
    public void setAnimationResId(int resId) {
        setImageResource(resId);
    }

    /**
     * The frame animation being shown, or null when the image is not an animation-list.
     */
    public AnimationDrawable getAnimationDrawable() {
        Drawable drawable = getDrawable();
        // instanceof is also false for a null drawable (no image set), which then returns null.
        if (drawable instanceof AnimationDrawable) {
            return (AnimationDrawable) drawable;
        }
        return null;
    }

    /**
     * Stops the animation and rewinds it to its first frame. The drawable stays set: the panels
     * hold it after the first start and start that same drawable again after a release.
     */
    public void release() {
        AnimationDrawable drawable = getAnimationDrawable();
        if (drawable != null) {
            drawable.stop();
            // Frame 0 is selected after stopping, so the stopped wave rests on its first frame and
            // not on the frame where it stopped.
            drawable.selectDrawable(0);
        }
    }
}
