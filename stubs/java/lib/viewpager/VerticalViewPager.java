// Stand-in for the maker's lib.viewpager library: the support ViewPager, which the app's code only locks and unlocks.
package lib.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

public class VerticalViewPager extends ViewPager {

    private boolean canScroll = true;

    public VerticalViewPager(Context context) {
        super(context);
    }

    /**
     * False locks paging: touches then pass through to the children and the pager ignores them.
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
