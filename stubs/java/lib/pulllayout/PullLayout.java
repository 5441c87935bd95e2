// Stand-in for the maker's lib.pulllayout library: a layout giving pull-down refresh (and pull-up load-more) to a scrolling child.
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
     * Told when a pull passes the threshold: a pull down asks for a refresh, a pull up (when
     * enabled by setCanPullFoot) for more. Each ends with finishRefresh() / finishLoadMore().
     */
    public interface OnPullListener {
        void onRefresh(PullLayout layout);

        void onLoadMore(PullLayout layout);
    }

    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;
    /** The content moves by this share of the finger's drag. */
    private static final float RESISTANCE = 0.5f;
    private static final long RESET_DURATION = 200;

    private View pullableView;
    private OnPullListener pullListener;
    private boolean canPullFoot = true;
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

    public void setCanPullFoot(boolean canPullFoot) {
        this.canPullFoot = canPullFoot;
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

    /** Ends a load-more: the content slides back. */
    public void finishLoadMore() {
        if (state == STATE_LOADING) {
            state = STATE_IDLE;
            animateOffsetTo(0);
        }
    }

    private View getTarget() {
        if (pullableView != null) {
            return pullableView;
        }
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean atTop(View target) {
        return !target.canScrollVertically(-1);
    }

    private boolean atBottom(View target) {
        return !target.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = getTarget();
        if (target == null || !isEnabled() || state == STATE_REFRESHING || state == STATE_LOADING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                state = STATE_IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && atTop(target)) {
                    state = STATE_PULL_DOWN;
                    lastY = ev.getY();
                    return true;
                }
                if (dy < -touchSlop && canPullFoot && atBottom(target)) {
                    state = STATE_PULL_UP;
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
        View target = getTarget();
        if (target == null || state == STATE_REFRESHING || state == STATE_LOADING) {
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
                    float dy = y - downY;
                    if (dy > touchSlop && atTop(target)) {
                        state = STATE_PULL_DOWN;
                    } else if (dy < -touchSlop && canPullFoot && atBottom(target)) {
                        state = STATE_PULL_UP;
                    } else {
                        return true;
                    }
                    lastY = y;
                }
                float next = offset + (y - lastY) * RESISTANCE;
                lastY = y;
                if (state == STATE_PULL_DOWN) {
                    next = Math.max(0, next);
                } else {
                    next = Math.min(0, next);
                }
                setOffset(next);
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
        } else if (up && state == STATE_PULL_UP && -offset >= threshold) {
            state = STATE_LOADING;
            animateOffsetTo(-threshold);
            if (pullListener != null) {
                pullListener.onLoadMore(this);
            }
        } else {
            state = STATE_IDLE;
            animateOffsetTo(0);
        }
    }

    private void setOffset(float value) {
        offset = value;
        View target = getTarget();
        if (target != null) {
            target.animate().cancel();
            target.setTranslationY(value);
        }
    }

    private void animateOffsetTo(float value) {
        offset = value;
        View target = getTarget();
        if (target != null) {
            target.animate().cancel();
            target.animate().translationY(value).setDuration(RESET_DURATION).start();
        }
    }
}
