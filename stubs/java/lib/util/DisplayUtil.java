// Stand-in for the maker's lib.util utility library: status bar height and on-screen view positions.
package lib.util;

import android.app.Activity;
import android.view.View;

public class DisplayUtil {

    /**
     * The height in pixels of the system status bar (android's "status_bar_height" dimen), or 0.
     */
    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return activity.getResources().getDimensionPixelSize(id);
        }
        return 0;
    }

    /**
     * The view's top edge, as a Y coordinate on the screen.
     */
    public static int getViewTopY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * The view's bottom edge, as a Y coordinate on the screen.
     */
    public static int getViewBottomY(View view) {
        return getViewTopY(view) + view.getHeight();
    }
}
