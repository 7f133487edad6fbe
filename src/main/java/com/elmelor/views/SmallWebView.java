/*
 * A WebView that hosts a title bar view as a child at its top-left corner and pushes the page
 * content down by the part of the bar still on screen. setEmbeddedTitleBar swaps that child.
 * onDraw shifts the page drawing by the bar's visible height, and drawChild draws the bar with its
 * own transform and clip. Both draw paths reuse the shared matrix and clipRect fields, so each one
 * sets every edge of the rect and reloads the matrix before use.
 */
package com.elmelor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;

public class SmallWebView extends WebView {

    private View embeddedTitleBar;
    private Matrix matrix = new Matrix();
    private AbsoluteLayout.LayoutParams titleBarParams;
    private Rect clipRect = new Rect();

    public SmallWebView(Context context) {
        super(context);
    }

    public SmallWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setEmbeddedTitleBar(View v)
    {
        // nothing to do when the same view is set again
        if (embeddedTitleBar == v) {
            return;
        }
        if (embeddedTitleBar != null) {
            this.removeView(embeddedTitleBar);
        }
        if (v != null) {
            // The bar is placed at absolute position 0,0, filling the width and sized to its
            // content height.
            titleBarParams = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
            this.addView(v, titleBarParams);
            // WebView's initial scale is given in percent, so 100 starts the page at 1:1 zoom.
            this.setInitialScale(100);
        }
        embeddedTitleBar = v;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // The save and restore pair keeps the clip and matrix changes confined to the page
        // drawing.
        canvas.save();
        if (embeddedTitleBar != null) {
            int left = getScrollX();
            int top = getScrollY();
            // The clip covers exactly the visible viewport, expressed in scrolled coordinates.
            clipRect.top = top;
            clipRect.left = left;
            clipRect.right = clipRect.left + getWidth();
            clipRect.bottom = clipRect.top + getHeight();
            canvas.clipRect(clipRect);
            matrix.set(canvas.getMatrix());
            // The page shifts by the bar height minus the vertical scroll, floored at 0. For
            // example, a 120-pixel bar at scrollY 50 shifts the page by 70 pixels, and at scrollY
            // 200 by 0.
            int height = embeddedTitleBar.getHeight() - top;
            if (height < 0) {
                height = 0;
            }
            matrix.postTranslate(0, height);
            canvas.setMatrix(matrix);
        }
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime)
    {
        // Only the title bar takes this path; every other child is drawn normally by ViewGroup.
        if (child == embeddedTitleBar) {
            clipRect.top = 0;
            clipRect.left = 0;
            clipRect.right = clipRect.left + child.getWidth();
            clipRect.bottom = child.getHeight();
            canvas.save();
            child.setDrawingCacheEnabled(true);
            matrix.set(canvas.getMatrix());
            // The scroll offsets are added on top of the canvas's current matrix, so the bar's
            // position follows this translation rather than plain content coordinates.
            matrix.postTranslate(getScrollX(), -getScrollY());
            canvas.setMatrix(matrix);
            canvas.clipRect(clipRect);
            // child.draw is called directly, so ViewGroup's per-child offset is not applied, and
            // the matrix and clip set above alone place the bar.
            child.draw(canvas);
            canvas.restore();
        } else {
            return super.drawChild(canvas, child, drawingTime);
        }
        return false;
    }
}
