// Stand-in for the maker's lib.pulllayout library: a layout giving pull-down refresh to a scrolling child.
package lib.pulllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

public class PullLayout extends RelativeLayout {

    /**
     * Told when a pull down passes the threshold: a refresh, ended by finishRefresh(). This
     * stand-in has no footer, so onLoadMore is never called.
     */
    public interface OnPullListener {
        void onRefresh(PullLayout layout);

        void onLoadMore(PullLayout layout);
    }

    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_REFRESHING = 2;
    /** The content moves by this share of the finger's drag. */
    private static final float RESISTANCE = 0.5f;
    private static final long RESET_DURATION = 200;

    private View pullableView;
    private OnPullListener pullListener;
    private int state = STATE_IDLE;
    private final int touchSlop;
    private final float threshold;
    private float downY;
    private float lastY;
    private float offset;

    public PullLayout(Context context) {
        this(context, null);
    }

    public PullLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
    }

    /** The only caller turns the footer off; this stand-in has none, so a pull up never starts. */
    public void setCanPullFoot(boolean canPullFoot) {
    }

    /** The scrolling child that moves with a pull and whose scroll position decides if one can start. */
    public void setPullableView(View view) {
        this.pullableView = view;
    }

    public void setPullListener(OnPullListener listener) {
        this.pullListener = listener;
    }

    /** Ends a refresh: the content slides back. */
    public void finishRefresh() {
        if (state == STATE_REFRESHING) {
            state = STATE_IDLE;
            animateOffsetTo(0);
        }
    }

    private boolean atTop() {
        return !pullableView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (pullableView == null || !isEnabled() || state == STATE_REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                state = STATE_IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && atTop()) {
                    state = STATE_PULL_DOWN;
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pullableView == null || state == STATE_REFRESHING) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing below took the touch; keep it so a pull can still start.
                downY = ev.getY();
                lastY = downY;
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                if (state == STATE_IDLE) {
                    if (y - downY <= touchSlop || !atTop()) {
                        return true;
                    }
                    state = STATE_PULL_DOWN;
                    lastY = y;
                }
                setOffset(Math.max(0, offset + (y - lastY) * RESISTANCE));
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                return true;
            default:
                return true;
        }
    }

    private void release(boolean up) {
        if (up && state == STATE_PULL_DOWN && offset >= threshold) {
            state = STATE_REFRESHING;
            animateOffsetTo(threshold);
            if (pullListener != null) {
                pullListener.onRefresh(this);
            }
        } else {
            state = STATE_IDLE;
            animateOffsetTo(0);
        }
    }

    private void setOffset(float value) {
        offset = value;
        pullableView.animate().cancel();
        pullableView.setTranslationY(value);
    }

    private void animateOffsetTo(float value) {
        offset = value;
        pullableView.animate().cancel();
        pullableView.animate().translationY(value).setDuration(RESET_DURATION).start();
    }
}
