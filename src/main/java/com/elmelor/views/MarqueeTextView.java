/*
 * A TextView that always reports itself focused, so single-line marquee scrolling keeps running
 * without real focus. The text is aligned right and centered vertically. Its height is measured
 * against a very large AT_MOST bound, so it takes as much height as its content needs.
 */
package com.elmelor.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewDebug;
import android.widget.TextView;

/**
 * 可横向滑动的文字
 * 思路：
 * 1、继承TextView(这样才有文本)
 * 2、焦点一直都有，文字一直滑动
 */

public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        // 3设置水平为靠右，垂直居中
        setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }

    // 4 //重写此方法的目的: 有了焦点
    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

    }

    // 5 窗体更新之后，也拿到焦点
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Only gains of window focus reach the superclass; losses are dropped, so losing window
        // focus does not disturb the view.
        if (hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }

    // 6重写isFocused方法 单行滑动的关键！！！
    @Override
    @ViewDebug.ExportedProperty(category = "focus")
    public boolean isFocused() {
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits in MeasureSpec's size bits, because
        // the top two bits hold the mode; with AT_MOST the view may take whatever height its text
        // needs.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST));
    }
}
