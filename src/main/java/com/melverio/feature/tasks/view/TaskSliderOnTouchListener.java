package com.melverio.feature.tasks.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.melverio.MelveRio;

import java.lang.ref.WeakReference;

import timber.log.Timber;

/**
 * This is an {@link View.OnTouchListener} that handles gestures on a horizontal scrolling list
 * to automatically snap to the left and right only.
 * <p>
 * This implementation assumes that there are only two states the list is allowed to be scrolled
 * to, which are given by {@link TaskSliderOnTouchListener.ScrollSection}
 */

public class TaskSliderOnTouchListener implements View.OnTouchListener {

    /**
     * mCurrentVariance adds up the horizontal scroll distance since the last snap. Positive values
     * mean the finger moved left, so content scrolls right.
     */
    private final GestureDetector mGestureDetector;
    private int mCurrentVariance = 0;
    // Whether the detector has had this gesture's DOWN
    private boolean mInGesture;
    private ScrollSection mSection;
    /**
     * Holding the scroll view weakly means this listener does not keep it alive. Once it is
     * collected, snaps do nothing.
     */
    private final WeakReference<HorizontalScrollView> mScrollViewRef;
    private final int mAutoScrollThreshold;

    public enum ScrollSection {
        LEFT, RIGHT
    }

    public TaskSliderOnTouchListener(HorizontalScrollView horizontalScrollView, ScrollSection defaultScroll,
                                     final int autoScrollThreshold) {
        mAutoScrollThreshold = autoScrollThreshold;

        mScrollViewRef = new WeakReference<>(horizontalScrollView);
        mGestureDetector = new GestureDetector(MelveRio.getApp(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the float drag since the last event, truncated here to an int. For
                // example, drags of 30 and 25 give a variance of 55.
                mCurrentVariance += distanceX;
                return false;
            }
        });
        mSection = defaultScroll;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The decision is made only on finger lift. It returns true, so the scroll view's own
        // fling is consumed, and then it snaps to one edge.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mInGesture = false;
            if (mSection == ScrollSection.LEFT) {
                Timber.d("scrolling left");
                // Starting at LEFT, a drag beyond the threshold moves to the right edge; a smaller
                // drag springs back to the left. With a threshold of 50, a variance of 55 snaps
                // right and 40 returns left. The log messages here name the opposite sides.
                if (mCurrentVariance > mAutoScrollThreshold) {
                    Timber.d("snap to left");
                    smoothScrollRightAndReset();
                } else {
                    Timber.d("snap to right");
                    smoothScrollLeftAndReset();
                }
            } else if (mSection == ScrollSection.RIGHT) {
                Timber.d("scrolling right");
                // Starting at RIGHT, the drag must go below -threshold to return left. Otherwise
                // it stays right.
                if (mCurrentVariance < -mAutoScrollThreshold) {
                    Timber.d("snap to right");
                    smoothScrollLeftAndReset();
                } else {
                    Timber.d("snap to left");
                    smoothScrollRightAndReset();
                }
            }
        } else {
            // The row's clickable content takes the DOWN, so a drag may reach this listener from
            // its first MOVE on; the detector then gets a copy of that event as the DOWN, so that
            // it measures this drag alone.
            if (!mInGesture && event.getAction() != MotionEvent.ACTION_DOWN) {
                MotionEvent down = MotionEvent.obtain(event);
                down.setAction(MotionEvent.ACTION_DOWN);
                mGestureDetector.onTouchEvent(down);
                down.recycle();
            }
            mInGesture = event.getAction() != MotionEvent.ACTION_CANCEL;
            return mGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    private void smoothScrollRightAndReset() {
        HorizontalScrollView scrollView = mScrollViewRef.get();
        if (scrollView != null) {
            // getRight() is the view's right edge in its parent, not the content width.
            // smoothScrollTo clamps it to the largest offset that is actually possible.
            scrollView.smoothScrollTo(scrollView.getRight(), 0);
            // Both the variance and the section are reset only when the view still exists, so a
            // collected view leaves the state unchanged.
            mCurrentVariance = 0;
            mSection = ScrollSection.RIGHT;
        }
    }

    private void smoothScrollLeftAndReset() {
        HorizontalScrollView scrollView = mScrollViewRef.get();
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, 0);
            mCurrentVariance = 0;
            mSection = ScrollSection.LEFT;
        }
    }
}
