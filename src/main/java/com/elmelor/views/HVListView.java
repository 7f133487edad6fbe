/*
 * Makes a ListView whose rows scroll sideways together with a header layout. A GestureDetector
 * turns horizontal drags into one shared offset, clamped to a range based on screen width. That
 * offset is applied to the second child of each visible row, and the header contentLayout is
 * scrolled by the same amount. contentLayout has to be assigned from outside before the first
 * horizontal drag.
 */
package com.elmelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

public class HVListView extends ListView {
    /**
     * The header row scrolled along with the list rows; it must be set before any horizontal drag,
     * as onScroll reads it directly.
     */
    public LinearLayout contentLayout;
    /**
     * Cached result of getScrollRange; zero means it has not been computed yet.
     */
    private int cachedWidth;
    //记录滚动的位置
    private int scrollOffset = 0;
    /**
     * 手势监听
     */
    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        //触碰按下
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down keeps the detector receiving the rest of the gesture.
            return true;
        }

        //顺畅滑动
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // Flings give no extra horizontal motion; only drags move the columns.
            return false;
        }

        //跟随滑动
        @Override
        public boolean onScroll(MotionEvent downEvent, MotionEvent currentEvent,
                                float distanceX, float distanceY) {
            synchronized (HVListView.this) {
                int distance = (int) distanceX;
                int contentCurrentScroll = contentLayout.getScrollX();
                int hvListViewWidth = HVListView.this.getWidth();
                //限制滑动距离，不小于0，不超过最大滚动范围
                int offset = distance;
                // The offset is clamped so that the header scroll never goes below 0 and scroll +
                // range never exceeds the view width. For example, with width 1080, range 700,
                // current scroll 300 and a 200 px drag, 1200 > 1080, so the offset becomes 1080 -
                // 700 - 300 = 80.
                if (distance + contentCurrentScroll < 0) {
                    offset = -contentCurrentScroll;
                }
                if ((distance + contentCurrentScroll + getScrollRange()) > hvListViewWidth) {
                    offset = hvListViewWidth - getScrollRange() - contentCurrentScroll;
                }
                scrollOffset += offset;
                int childCount = getChildCount();
                for (int i = 0; i < childCount; i++) {
                    // Each row is taken to be a ViewGroup whose child at index 1 is the part that
                    // scrolls sideways; the child at index 0 stays fixed.
                    ViewGroup childView = (ViewGroup) getChildAt(i);
                    View view = childView.getChildAt(1);
                    if (view.getScrollX() != scrollOffset) {
                        view.scrollTo(scrollOffset, 0);
                    }
                }
                //表头布局同步滚动
                contentLayout.scrollBy(offset, 0);
            }
            HVListView.this.requestLayout();
            return true;
        }
    };

    private GestureDetector gestureDetector;

    public HVListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, gestureListener);

    }

    /**
     * 屏幕的点击事件由手势监听完成
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The ListView still gets every event, for vertical scrolling and taps, but the value
        // returned comes from the gesture detector.
        super.dispatchTouchEvent(ev);
        return gestureDetector.onTouchEvent(ev);
    }

    /**
     * 获取最大右滚动值
     *
     * @return int
     */
    public int getScrollRange() {
        // The value is computed once: screen width minus the width of the fixed first column,
        // taken from the first row or else from the header. If neither is available, the full
        // screen width is cached.
        if (cachedWidth == 0) {
            cachedWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            if (getChildAt(0) != null) {
                View headView = ((ViewGroup) getChildAt(0)).getChildAt(0);
                cachedWidth -= headView.getMeasuredWidth();
            } else if (contentLayout != null) {
                View headView = contentLayout.getChildAt(0);
                cachedWidth -= headView.getMeasuredWidth();
            }
        }

        return cachedWidth;
    }

    /**
     * This returns the header's current horizontal scroll, which scrollOffset follows.
     */
    public int getContentScrollX() {
        return contentLayout.getScrollX();
    }
}
