/*
 * Both load and clear first walk the context's wrapper chain to see whether it ends in a destroyed
 * Activity, and do nothing if so, because Glide.with rejects such a context with an exception. Any
 * other context, the application context included, goes straight to Glide.
 */
package com.bratetix.commonapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading through Glide: load a URL into a view, and clear a view (cancelling its pending load).
 */
public class ImageLoadHelper {

    public static void loadImage(Context context, ImageView view, String url) {
        if (isDestroyedActivity(context)) {
            return;
        }
        Glide.with(context).load(url).into(view);
    }

    /**
     * Glide reads a string that starts with "/" as a local file.
     */
    public static void loadLocalImage(Context context, ImageView view, String filePath) {
        loadImage(context, view, filePath);
    }

    /**
     * Cancels the view's pending load and frees its image.
     */
    public static void clear(ImageView view) {
        // A destroyed activity's loads were already cleared by Glide, which refuses that context.
        if (isDestroyedActivity(view.getContext())) {
            return;
        }
        Glide.with(view.getContext()).clear(view);
    }

    private static boolean isDestroyedActivity(Context context) {
        // Unwraps ContextThemeWrapper and similar layers until an Activity or a plain context is
        // reached; for example, a view inflated with a themed wrapper still reports its activity.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // A non-Activity context counts as alive, so loads made with the application context are
        // never skipped.
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }
}
