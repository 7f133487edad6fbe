/*
 * A ViewPager whose swipe paging stays off until setScroll(true) is called. While off, it lets its
 * children handle touches and consumes touches that reach it without paging. setCurrentItem(int)
 * always jumps without animation.
 */
package com.elmelor.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

    /**
     * A boolean field starts as false, so paging is disabled from construction.
     */
    private boolean scrollEnabled;


    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return scrollEnabled ? super.onInterceptTouchEvent(event) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, returning true consumes the event, so it is not passed up to parent
        // views.
        return scrollEnabled ? super.onTouchEvent(event) : true;
    }

    public void setScroll(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public void setCurrentItem(int item) {
        // Only the one-argument form is overridden; calling setCurrentItem(item, true) directly
        // still animates.
        super.setCurrentItem(item, false);
    }
}
