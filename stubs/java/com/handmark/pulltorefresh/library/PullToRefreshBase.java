/*
 * Stand-in for Chris Banes' Android-PullToRefresh (com.handmark.pulltorefresh) PullToRefreshBase:
 * a vertical layout around a scrolling view (the "refreshable view"). Dragging down when that view
 * is at its top, or up when it is at its bottom, by at least PULL_DISTANCE_DP and letting go starts
 * a refresh: the OnRefreshListener2 is told, and the refresh lasts until onRefreshComplete(). Which
 * directions may start one is set with setMode. Subclasses show the progress through
 * onPullStateChanged.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** How far, in dp, the finger must travel for a release to start a refresh. */
    static final int PULL_DISTANCE_DP = 64;

    /** Which pulls may start a refresh. */
    public enum Mode {
        /** None: the view scrolls normally and never refreshes. */
        DISABLED,
        /** Pulling down at the top. */
        PULL_DOWN_TO_REFRESH,
        /** Pulling down at the top and pulling up at the bottom. */
        BOTH;

        boolean permitsPullDown() {
            return this == PULL_DOWN_TO_REFRESH || this == BOTH;
        }

        boolean permitsPullUp() {
            return this == BOTH;
        }
    }

    /** Told when a pull starts a refresh; the refresh lasts until onRefreshComplete(). */
    public interface OnRefreshListener2<V extends View> {
        /** A pull down from the top was released. */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /** A pull up from the bottom was released. */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Where a pull stands, as passed to onPullStateChanged. */
    enum PullState {
        IDLE, PULLING_DOWN, RELEASE_TO_REFRESH_DOWN, PULLING_UP, RELEASE_TO_REFRESH_UP, REFRESHING_DOWN, REFRESHING_UP
    }

    private final T mRefreshableView;
    private final int mTouchSlop;
    private final float mPullDistance;
    private Mode mMode = Mode.PULL_DOWN_TO_REFRESH;
    private OnRefreshListener2<T> mListener;
    private PullState mState = PullState.IDLE;
    private float mDownY;
    private boolean mPullingDown;
    private boolean mPullingUp;

    protected PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullDistance = PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Builds the wrapped view; called once, from the constructor. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the wrapped view shows its first content at the top, so a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** True when the wrapped view shows its last content at the bottom, so a pull up may start. */
    protected abstract boolean isReadyForPullEnd();

    /** Shows the new state of a pull or refresh. */
    abstract void onPullStateChanged(PullState state);

    /** Sets the label shown with the refresh indicator. */
    abstract void onLastUpdatedLabelChanged(CharSequence label);

    /** The wrapped scrolling view. */
    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    /** Chooses which pulls may start a refresh. */
    public void setMode(Mode mode) {
        mMode = mode;
    }

    /** The texts of the refresh indicator. */
    public ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                onLastUpdatedLabelChanged(label);
            }
        };
    }

    /** Ends the refresh in progress, if any, and hides its indicator. */
    public void onRefreshComplete() {
        setState(PullState.IDLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!canPull()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                return checkPullStarted(event);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mPullingDown && !mPullingUp) {
            // Reached when the wrapped view did not take the gesture (for example an empty list):
            // keep receiving it while a pull could still start.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (canPull()) {
                        startGesture(event);
                        return true;
                    }
                    return super.onTouchEvent(event);
                case MotionEvent.ACTION_MOVE:
                    if (canPull()) {
                        checkPullStarted(event);
                        return true;
                    }
                    return super.onTouchEvent(event);
                default:
                    return super.onTouchEvent(event);
            }
        }
        float dy = event.getY() - mDownY;
        boolean farEnough = mPullingDown ? dy >= mPullDistance : -dy >= mPullDistance;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mPullingDown) {
                    setState(farEnough ? PullState.RELEASE_TO_REFRESH_DOWN : PullState.PULLING_DOWN);
                } else {
                    setState(farEnough ? PullState.RELEASE_TO_REFRESH_UP : PullState.PULLING_UP);
                }
                return true;
            case MotionEvent.ACTION_UP:
                boolean down = mPullingDown;
                mPullingDown = false;
                mPullingUp = false;
                if (!farEnough) {
                    setState(PullState.IDLE);
                } else if (down) {
                    setState(PullState.REFRESHING_DOWN);
                    if (mListener != null) {
                        mListener.onPullDownToRefresh(this);
                    }
                } else {
                    setState(PullState.REFRESHING_UP);
                    if (mListener != null) {
                        mListener.onPullUpToRefresh(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mPullingDown = false;
                mPullingUp = false;
                setState(PullState.IDLE);
                return true;
            default:
                return true;
        }
    }

    /** True when the mode allows some pull and no refresh is running. */
    private boolean canPull() {
        return mMode != Mode.DISABLED && !isRefreshing();
    }

    private void startGesture(MotionEvent down) {
        mDownY = down.getY();
        mPullingDown = false;
        mPullingUp = false;
    }

    /**
     * Starts a pull once the finger has moved past the touch slop in a direction the mode allows
     * and the wrapped view is at that end; returns whether a pull is under way.
     */
    private boolean checkPullStarted(MotionEvent move) {
        float dy = move.getY() - mDownY;
        if (dy > mTouchSlop && mMode.permitsPullDown() && isReadyForPullStart()) {
            mPullingDown = true;
        } else if (dy < -mTouchSlop && mMode.permitsPullUp() && isReadyForPullEnd()) {
            mPullingUp = true;
        }
        return mPullingDown || mPullingUp;
    }

    private boolean isRefreshing() {
        return mState == PullState.REFRESHING_DOWN || mState == PullState.REFRESHING_UP;
    }

    private void setState(PullState state) {
        if (state != mState) {
            mState = state;
            onPullStateChanged(state);
        }
    }
}
