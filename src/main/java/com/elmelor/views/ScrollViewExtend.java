/*
 * A ScrollView that takes touch events away from its children only while a drag is vertical, so
 * children that scroll horizontally keep their gestures. Every intercepted event also goes to a
 * GestureDetector whose YScrollDetector judges the direction on the first scroll step. That
 * detector then keeps the same answer until the finger lifts, when ACTION_UP resets the shared
 * verticalScroll flag.
 */
package com.elmelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ScrollViewExtend extends ScrollView {

    private GestureDetector gestureDetector;
    // 表示是否为Y轴方向滑动
    private boolean verticalScroll;
    View.OnTouchListener touchListener;

    public ScrollViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(new YScrollDetector());
        verticalScroll = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // 手指抬起时重置verticalScroll为true
            verticalScroll = true;
        }
        // 让GestureDetector作用于当前滑动效果
        boolean intercept = super.onInterceptTouchEvent(event);
        // The detector is called first, so it sees every event whatever the ScrollView decides.
        // Interception needs both the ScrollView's wish and a vertical verdict, and a detector's
        // ACTION_DOWN result comes from onDown, which returns false in SimpleOnGestureListener.
        return gestureDetector.onTouchEvent(event) && intercept;
    }

    /**
     * 判断是否是Y轴滚动
     */
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            // Once a step is judged horizontal, the flag stays false for the rest of the gesture.
            // For example, distanceY 5 against distanceX 8 locks the gesture to horizontal until
            // ACTION_UP.
            if (verticalScroll) {
                if (Math.abs(distanceY) >= Math.abs(distanceX)) {
                    verticalScroll = true;
                } else {
                    verticalScroll = false;
                }
            }
            return verticalScroll;
        }

    }

}
