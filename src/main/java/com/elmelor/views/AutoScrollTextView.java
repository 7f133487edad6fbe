/*
 * Single-line text view that scrolls its text leftwards by posting itself as a Runnable. Each
 * run() moves 5 px and reposts after 50 ms. Once the scroll passes the measured text width, it
 * restarts from -getWidth() so the text enters again from the right. It stops after maxLoops
 * restarts, setData() resets the count, and leaving the screen pauses it.
 */
package com.elmelor.views;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AutoScrollTextView extends TextView implements Runnable {

	private boolean paused = false;
	private int textWidth;
	private int scrollOffset;
	private final int maxLoops = 100;// 滚动次数
	private int loopCount = 0;

	public AutoScrollTextView(Context context) {
		super(context);
		init();
	}

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void init() {

		this.setClickable(true);
		this.setSingleLine(true);
		this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		this.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);// 垂直居中、靠左
	}

	public void setData(String content) {
		this.setText(content);
		this.setTag(content);
		loopCount = 0;
		startScroll();
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		// Each text change re-measures textWidth, the point where a pass ends.
		measureTextWidth();
	}

	@Override
	public void onScreenStateChanged(int screenState) {
		super.onScreenStateChanged(screenState);
		// Any state other than SCREEN_STATE_ON pauses.
		if (screenState == View.SCREEN_STATE_ON)
			startScroll();
		else
			pauseScroll();
	}

	private void measureTextWidth() {
		Paint paint = getPaint();
		textWidth = (int) paint.measureText(getText().toString());
	}

	@Override
	public void run() {
		if (textWidth < 1) {
		}
		scrollOffset += 5;// 每次移动的距离
		// The step comes before the paused check, so one more 5 px move happens after pausing, and
		// then nothing is reposted.
		scrollTo(scrollOffset, 0);
		if (paused) {
			return;
		}

		if (getScrollX() >= textWidth) {
			scrollOffset = -getWidth();// 重头开始
			scrollTo(scrollOffset, 0);
			if (loopCount >= maxLoops) {
				return;
			}
			loopCount++;// 滚动次数
		}

		// At 100 px per second, a 300 px wide view with 400 px of text needs 140 ticks, or 7
		// seconds, per pass.
		postDelayed(this, 50);// 每隔50毫秒调用这个run，动画效果
	}

	public void startScroll() {
		paused = false;
		this.removeCallbacks(this);
		this.post(this);
	}

	public void pauseScroll() {
		paused = true;
	}

}
