/*
 * Draws a vertical wheel of strings centred in the view, lets the user drag it, then snaps it back
 * and reports the centred string. The centred item sits at selectedIndex: a drag shifts every item
 * by scrollOffset, and once the drag passes half an item spacing the list rotates one step so a
 * neighbour takes that index. Text size and alpha shrink with distance from the centre through
 * getScale. On release a Timer ticks every 10 ms and each tick posts to the Handler, which moves
 * scrollOffset 2 px toward zero until it snaps and the listener is told. Nothing is drawn until
 * the view is measured, and the timer exists only while the view is attached.
 */
package com.elmelor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickerView extends View {
    /**
     * Gap between item centres as a multiple of baseSize; with baseSize 100, items sit 280 px
     * apart.
     */
    public static final float ITEM_SPACING = 2.8f;

    /**
     * Pixels the snap-back moves per tick, and the distance below which it stops and snaps to
     * zero.
     */
    public static final float SNAP_THRESHOLD = 2.0f;
    public static final String TAG = "PickerView";
    /**
     * Replaced in onMeasure by a quarter of the view height; it is also the text size of the
     * centred item when scrollOffset is 0.
     */
    private float itemHeight = 80;

    /**
     * Set to half of itemHeight once measured; the smallest text size, reached when getScale
     * returns 0.
     */
    private float baseSize = 40f;
    private float maxAlpha = 255f;
    private float minAlpha = 120f;
    private Paint paint;
    /**
     * Only the RGB part shows, because every draw sets the alpha with setAlpha after this colour.
     */
    private int textColor = 0x333333;
    /**
     * Y of the previous touch event; each move adds only the difference since then.
     */
    private float lastTouchY;
    private Timer timer;
    private MyTimerTask timerTask;
    /**
     * Drag displacement of the whole wheel in pixels, pulled back within half an item spacing of
     * zero by the rotation in onTouchMove.
     */
    private float scrollOffset = 0f;
    private List<String> items;
    private int selectedIndex;
    private onSelectListener listener;
    private int viewHeight;
    private int viewWidth;
    private boolean measured = false;

    public PickerView(Context context) {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    private void notifySelected() {
        if (null != listener) {
            listener.onSelect(items.get(selectedIndex));
        }
    }


    /**
     * Keeps the given list itself, so later rotations reorder the caller's list. The centre starts
     * in the middle: 5 items give index 2, 4 give 2, and an empty list gives 0 with nothing drawn.
     */
    public void setData(List<String> items) {
        this.items = items;
        selectedIndex = items.size() / 2;
        invalidate();
    }

    /**
     * Takes effect at the next redraw; it neither invalidates nor calls the listener.
     */
    public void setSelected(int index) {
        this.selectedIndex = index;
    }

    /**
     * Moves the first item to the end, so every item shifts up one index and the one below the
     * centre becomes centred.
     */
    private void rotateForward() {
        String item = items.get(0);
        items.remove(0);
        items.add(item);
    }

    /**
     * Moves the last item to the front, so the item above the centre moves into selectedIndex.
     */
    private void rotateBackward() {
        String item = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, item);
    }


    /**
     * Example: a view 800 px tall gives itemHeight 200 and baseSize 100.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // 按照View的高度计算字体大小
        itemHeight = viewHeight / 4.0f;
        baseSize = itemHeight / 2.0f;
        measured = true;
        invalidate();
    }

    private void init() {
        items = new ArrayList<String>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
    }

    /**
     * onTouchUp schedules the snap task on this timer.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null == timer) {
            timer = new Timer();
        }
    }

    /**
     * Cancelling the task and timer stops ticks after detach; attaching again creates a new timer.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!measured || items.isEmpty())
            return;

        drawItems(canvas);
    }

    private void drawItems(Canvas canvas) {
        // Example: viewHeight 800 and scrollOffset 100 give scale 1 - (100/200)² = 0.75, size 175
        // and alpha 221.
        float scale = getScale(viewHeight / 4.0f, scrollOffset);

        // 设置文字大小
        float size = (itemHeight - baseSize) * scale + baseSize;
        paint.setTextSize(size);

        // 设置文字透明度
        paint.setAlpha((int) (scale * (maxAlpha - minAlpha) + minAlpha));

        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + scrollOffset);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // Font top is negative and bottom positive, so subtracting their mean moves the baseline
        // to centre the glyphs on y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

        // 绘制文字
        canvas.drawText(items.get(selectedIndex), x, baseline, paint);

        // Every item in the list is drawn, including those past the view edge, which getScale
        // shrinks to minimum size and alpha.
        int i = 1;
        // 绘制上方的文字
        while (selectedIndex - i >= 0) {

            drawItem(canvas, i, -1);

            i++;
        }

        i = 1;

        // 绘制下方的文字
        while (selectedIndex + i < items.size()) {

            drawItem(canvas, i, 1);

            i++;
        }
    }

    private void drawItem(Canvas canvas, int offset, int direction) {
        // For items above (direction -1) y ends as centre − spacing·offset + scrollOffset, and for
        // items below as centre + spacing·offset + scrollOffset, so all items move with the drag.
        // Example: baseSize 100, offset 1, scrollOffset 50 give distance 330 below and 230 above.
        float distance = ITEM_SPACING * baseSize * offset + direction * scrollOffset;
        float scale = getScale(viewHeight / 4.0f, distance);

        float size = (itemHeight - baseSize) * scale + baseSize;
        paint.setTextSize(size);
        paint.setAlpha((int) (scale * (maxAlpha - minAlpha) + minAlpha));

        float y = (float) (viewHeight / 2.0 + direction * distance);

        // 计算baseline
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

        canvas.drawText(items.get(selectedIndex + direction * offset), (float) (viewWidth / 2.0),
                baseline, paint);
    }

    /**
     * Returns 1 at the centre and falls quadratically, clamped to 0 once pos is at least
     * viewPortHeight either way; pos 200 with viewPortHeight 200 gives 0.
     */
    private float getScale(float viewPortHeight, float pos) {
        float scale = (float) (1.0 - Math.pow(pos / viewPortHeight, 2));

        return (scale < 0) ? 0 : scale;
    }

    /**
     * Returns true for every event so the view keeps receiving the rest of the gesture.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
        }
        return true;
    }

    /**
     * Cancelling a running snap lets a new drag start from wherever the wheel stopped.
     */
    private void onTouchDown(MotionEvent event) {
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }

        lastTouchY = event.getY();
    }

    private void onTouchMove(MotionEvent event) {
        if (items.isEmpty())
            return;
        float offsetY = event.getY();

        float offset = offsetY - lastTouchY;
        scrollOffset += offset;

        // Example with baseSize 100: an offset of 150 exceeds 140, so the list rotates backward
        // and the offset becomes 150 − 280 = −130, keeping the same item visually in place.
        if (scrollOffset > ITEM_SPACING * baseSize / 2.0f) {
            rotateBackward();
            scrollOffset -= ITEM_SPACING * baseSize;

        } else if (scrollOffset < -ITEM_SPACING * baseSize / 2.0f) {
            rotateForward();

            scrollOffset += ITEM_SPACING * baseSize;

        }

        lastTouchY = event.getY();

        invalidate();
    }

    /**
     * An offset already near zero needs no animation and produces no listener call. Otherwise any
     * old task is replaced by a new one that ticks every 10 ms starting immediately.
     */
    private void onTouchUp(MotionEvent event) {
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            return;
        }
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }

        timerTask = new MyTimerTask(handler);
        timer.schedule(timerTask, 0, 10);
    }

    /**
     * Runs on the thread that created the view, so scrollOffset changes there while the Timer
     * thread only posts messages. Example: −7 steps to −5, −3, −1, then snaps to 0 and notifies.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            if (Math.abs(scrollOffset) < SNAP_THRESHOLD) {
                scrollOffset = 0;

                // Notifies only while the task is still set, so a message still queued after the
                // snap only redraws.
                if (null != timerTask) {
                    timerTask.cancel();
                    timerTask = null;
                    notifySelected();
                }

            } else {
                scrollOffset -= scrollOffset / Math.abs(scrollOffset) * SNAP_THRESHOLD;
            }

            invalidate();
        }

    };

    /**
     * Runs on the Timer thread and only posts an empty message to the handler.
     */
    class MyTimerTask extends TimerTask {
        Handler handler;

        public MyTimerTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }

    }

    public interface onSelectListener {
        /**
         * Receives the string at selectedIndex once a snap finishes.
         */
        public void onSelect(String text);
    }

}
