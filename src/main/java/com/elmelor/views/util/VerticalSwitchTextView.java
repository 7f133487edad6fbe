/*
 * Shows one line of text at a time from a list of ScrollInfoContent entries and slides each line
 * out vertically as the next slides in. A single ValueAnimator runs from 0 to 1, and each frame
 * stores animProgress and invalidates, so onDraw positions the current and next lines from that
 * progress. When a run ends, the listener advances index, reports it through the callback, loads
 * the next pair of lines and restarts after startDelay, looping endlessly. setTextContent must be
 * called to supply lines and start the loop, and window attach and detach restart and cancel it.
 */
package com.elmelor.views.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.elmelor.entity.ScrollInfoContent;

import java.util.List;

public class VerticalSwitchTextView extends TextView {
    private static final int DEFAULT_DURATION = 500;// 默认的动画时长
    private static final int DEFAULT_DELAY = 3500;
    private String currentText, nextText;
    private List<ScrollInfoContent> messages;// 集合中每个元素的都是一行文字。如："看起来又蠢又呆又死宅。"
    private int messageCount; // 滚动文字条目数
    private int index = 0; // 滚动文字在集合中的索引。也代表当前做动画的文字（currentText）的索引
    private int duration = DEFAULT_DURATION;// 动画时长
    private int direction = 0;// 滚动方向 （0:bottom to top; 1:top to bottom）
    public VerticalSwitchTextViewCbInterface listener;

    /**
     * 滚动文字下标改变回调接口
     */
    public interface VerticalSwitchTextViewCbInterface {
        /**
         * 滚动的文字下标改变时的回调
         *
         * @param curIndex
         */
        public void onIndexChanged(int curIndex);
    }

    private int measuredWidth;// 宽度
    private int measuredHeight;// 高度

    /**
     * Y of the text baseline when a line sits vertically centred, computed in onMeasure.
     */
    private float baseline;
    private int paddingLeft = 0;
    private int paddingBottom = 0;
    private int paddingTop = 0;
    private Paint paint;

    /**
     * Signed distance from the current line's start position; positive while the current line is
     * still visible.
     */
    private int offset = 0;
    private float animProgress = 0;// 0-1
    private int startDelay;// 启动延迟
    private ValueAnimator animator;
    /**
     * Set by cancel so the onAnimationEnd that follows a cancel does not advance to the next line.
     */
    private boolean cancelled;

    public VerticalSwitchTextView(Context context) {
        this(context, null);
    }

    public VerticalSwitchTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalSwitchTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimator();
    }

    private void initAnimator() {
        paint = getPaint();
        paint.setColor(getCurrentTextColor());
        // startDelay is still 0 here, and the real delay is applied in setTextContent and before
        // each restart.
        animator = ValueAnimator.ofFloat(0, 1).setDuration(duration);
        //设置每次滚动间隔
        animator.setStartDelay(startDelay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                animProgress = (Float) animator.getAnimatedValue();
                // The frame at progress 1 is not invalidated, because onAnimationEnd has already
                // swapped in the new current line.
                if (animProgress < 1) {
                    invalidate();
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (cancelled) {
                    cancelled = false;
                    return;
                }
                // Wraps to the first line after the last, e.g. with 3 lines the index goes 0, 1,
                // 2, 0.
                index = ++index % messageCount;
                if (listener != null)
                    listener.onIndexChanged(index);
                currentText = messages.get(index).getMessage();
                // With one line, index + 1 wraps back to 0, so the same text slides in again.
                nextText = messages.get((index + 1) % messageCount).getMessage();
                animator.setStartDelay(startDelay);
                //重新设置每次滚动间隔
                animator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }
        });
    }

    /**
     * 设置文本内容
     *
     * @param messages 各行文本内容
     * @param delay    文本滚动间隔
     */
    public void setTextContent(List<ScrollInfoContent> messages, String delay) {
        this.messages = messages;
        messageCount = this.messages.size();
        // The list must hold at least one entry, since element 0 is read here before any size
        // check.
        currentText = this.messages.get(0).getMessage();
        if (messageCount > 1)
            nextText = this.messages.get(1).getMessage();
        else
            nextText = this.messages.get(0).getMessage();

        // The delay is in seconds, e.g. "2.5" gives 2500 ms, and an empty or unparseable value
        // falls back to 3500 ms.
        try {
            if (!TextUtils.isEmpty(delay))
                startDelay = (int) (Float.parseFloat(delay) * 1000);
            else
                startDelay = DEFAULT_DELAY;
        } catch (NumberFormatException e) {
            startDelay = DEFAULT_DELAY;
        }

        animator.setStartDelay(startDelay);
        if (messageCount > 0)
            animator.start();
    }

    /**
     * 设置回调
     *
     * @param callback
     */
    public void setCbInterface(VerticalSwitchTextViewCbInterface callback) {
        listener = callback;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the loop after a detach cancelled it, as long as content has been set.
        if (messageCount > 0 && !animator.isStarted()) {
            animator.setStartDelay(startDelay);
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        Rect bounds = new Rect();
        // Without content, the size from super.onMeasure stands.
        if (messageCount > 0) { //根据文本计算大小
            String text = messages.get(0).getMessage();
            paint.getTextBounds(text, 0, text.length(), bounds);
            int textHeight = bounds.height();

            paddingLeft = getPaddingLeft();
            paddingBottom = getPaddingBottom();
            paddingTop = getPaddingTop();

            // The height is the first line's tight text bounds plus the top and bottom padding, so
            // later lines are assumed to be no taller.
            measuredHeight = textHeight + paddingBottom + paddingTop;
            //计算居中时文本的baseline（根据fontmetrics）
            Paint.FontMetrics fm = paint.getFontMetrics();
            float fontHeight = fm.bottom - fm.top;
            float marginTop = (measuredHeight - fontHeight) / 2;
            // For example, a height of 40 with fm.top -30 and fm.bottom 8 gives a font height of
            // 38, a top margin of 1 and a baseline of 40 - 1 - 8 = 31.
            baseline = measuredHeight - marginTop - fm.bottom;
            setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (messageCount > 0) {
            // With a baseline of 20, progress 0 gives an offset of 20 (current line at rest), 0.5
            // gives 0, and 1 gives -20.
            offset = Math.round(baseline * 2 * (0.5f - animProgress));
            if (direction == 0) {//bottom to top
                if (offset > 0) {//draw current
                    canvas.drawText(currentText, paddingLeft, offset, paint);
                } else {//draw next
                    if (animProgress >= 1) {
                        // At progress 1 the end listener has already moved the next line into
                        // currentText, so it is drawn at its resting baseline of 2 * 20 - 20 = 20.
                        canvas.drawText(currentText, paddingLeft, baseline * 2 + offset, paint);
                    }else{
                        // The next line enters from below, going from y = 2 * baseline at progress
                        // 0.5 to y = baseline at progress 1.
                        canvas.drawText(nextText, paddingLeft, baseline * 2 + offset, paint);
                    }
                }
            } else {//top to bottom
                if (offset > 0) {//draw current
                    // In this direction the current line moves down, from baseline to 2 *
                    // baseline, while the next line enters from the top at y = -offset.
                    canvas.drawText(currentText, paddingLeft, baseline * 2 - offset, paint);
                } else {//draw next
                    canvas.drawText(nextText, paddingLeft, -offset, paint);
                }
            }
        }
    }
}
