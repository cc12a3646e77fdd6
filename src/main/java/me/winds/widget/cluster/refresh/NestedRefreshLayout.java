package me.winds.widget.cluster.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

/**
 * Pull-to-refresh layout around one scrolling child. Pulling the child down from its top shows the
 * header (a {@link DeafultRefreshView}); letting go past the header's height starts refreshing and
 * calls {@link OnRefreshListener#onRefresh()}; {@link #refreshComplete()} ends it and springs back.
 * Works with touch events and with nested scrolling children (RecyclerView, NestedScrollView).
 * Loading more is left to the list's adapter.
 */
public class NestedRefreshLayout extends ViewGroup implements NestedScrollingParent {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_DURATION = 300;

    private final NestedScrollingParentHelper parentHelper = new NestedScrollingParentHelper(this);
    private final int touchSlop;
    private final View headerView;
    private final IPullRefreshView header;
    private View target;
    private OnRefreshListener listener;
    private IPullRefreshView.State state = IPullRefreshView.State.GONE;
    private int offset;
    private ValueAnimator animator;

    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean nestedScrolling;
    private int lastRawX;

    public NestedRefreshLayout(Context context) {
        this(context, null);
    }

    public NestedRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        DeafultRefreshView refreshView = new DeafultRefreshView(context);
        headerView = refreshView;
        header = refreshView;
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        headerView.setVisibility(INVISIBLE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Ends refreshing: the header shows "done" and springs back. */
    public void refreshComplete() {
        if (state == IPullRefreshView.State.MOVE_REFRESH) {
            header.onRefreshComplete();
        }
        if (state != IPullRefreshView.State.GONE) {
            springBack();
        }
    }

    /** The raw x of the last finger-down, for placing a popup by the touched item. */
    public int getXx() {
        return lastRawX;
    }

    private View getTarget() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerView) {
                    target = child;
                    break;
                }
            }
        }
        return target;
    }

    private int refreshHeight() {
        int h = headerView.getMeasuredHeight();
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        measureChild(headerView, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        View child = getTarget();
        if (child != null) {
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int headerHeight = headerView.getMeasuredHeight();
        headerView.layout(left, top + offset - headerHeight, left + headerView.getMeasuredWidth(), top + offset);
        View child = getTarget();
        if (child != null) {
            child.layout(left, top + offset, left + child.getMeasuredWidth(), top + offset + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastRawX = (int) ev.getRawX();
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canChildScrollUp() {
        View child = getTarget();
        return child != null && child.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || nestedScrolling || canChildScrollUp() || state == IPullRefreshView.State.MOVE_REFRESH) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    moveBy((ev.getY() - lastY) * DRAG_RATE);
                }
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Moves the content by dy (positive = down), keeping it between 0 and twice the header height. */
    private void moveBy(float dy) {
        if (state == IPullRefreshView.State.MOVE_REFRESH || state == IPullRefreshView.State.MOVE_SRPINGBACK) {
            return;
        }
        int max = refreshHeight() * 2;
        setOffset((int) Math.max(0, Math.min(max, offset + dy)));
        int threshold = refreshHeight();
        if (offset == 0) {
            state = IPullRefreshView.State.GONE;
        } else if (offset < threshold) {
            if (state != IPullRefreshView.State.MOVE_PULL) {
                state = IPullRefreshView.State.MOVE_PULL;
                header.onPull();
            }
        } else if (state != IPullRefreshView.State.MOVE_WAIT_REFRESH) {
            state = IPullRefreshView.State.MOVE_WAIT_REFRESH;
            header.onMoveRefresh();
        }
        header.onMove(Math.min(1f, offset / (float) threshold), offset);
    }

    /** Finger up: past the header's height starts refreshing, otherwise springs back. */
    private void release() {
        if (state == IPullRefreshView.State.MOVE_WAIT_REFRESH) {
            state = IPullRefreshView.State.MOVE_REFRESH;
            header.onRefreshing();
            animateTo(refreshHeight(), null);
            if (listener != null) {
                listener.onRefresh();
            }
        } else if (state == IPullRefreshView.State.MOVE_PULL) {
            springBack();
        }
    }

    private void springBack() {
        state = IPullRefreshView.State.MOVE_SRPINGBACK;
        animateTo(0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                state = IPullRefreshView.State.GONE;
                header.onWaitRefresh();
            }
        });
    }

    private void animateTo(int to, AnimatorListenerAdapter end) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, to);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        if (end != null) {
            animator.addListener(end);
        }
        animator.start();
    }

    private void setOffset(int value) {
        offset = value;
        headerView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        requestLayout();
    }

    // ---- nested scrolling: a RecyclerView at its top hands the leftover pull to this layout ----

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return isEnabled() && state != IPullRefreshView.State.MOVE_REFRESH
                && (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        parentHelper.onNestedScrollAccepted(child, target, axes);
        nestedScrolling = true;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (dy > 0 && offset > 0) {
            int used = (int) Math.min(dy, offset / DRAG_RATE);
            moveBy(-used * DRAG_RATE);
            consumed[1] = used;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (dyUnconsumed < 0 && !canChildScrollUp()) {
            moveBy(-dyUnconsumed * DRAG_RATE);
        }
    }

    @Override
    public void onStopNestedScroll(View target) {
        parentHelper.onStopNestedScroll(target);
        nestedScrolling = false;
        release();
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return offset > 0;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }
}
