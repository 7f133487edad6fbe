/*
 * Draws a ring as a full circle in the background color, with an arc in the progress color drawn
 * over it that starts at the top (-90 degrees) and sweeps clockwise by the progress angle. The
 * constructor reads colors and stroke width from styled attributes once into one shared Paint, and
 * onDraw reuses that Paint by switching its color between the two strokes. setProgress turns a
 * percentage into degrees and redraws. startAnimation drives the "progress" property through
 * ObjectAnimator, so every animated value passes through setProgress. The animatorSet field is the
 * one handle that cancelAnimation, pauseAnimation and resumeAnimation act on.
 */
package com.elmelor.views.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import com.dkhelperpro.R;

public class CircleProgressView extends View {

	private Paint paint = new Paint();
	/**
	 * ObjectAnimator resolves this name to setProgress and getProgress by reflection, so the
	 * methods have to keep matching names.
	 */
	public final static String PROGRESS_PROPERTY = "progress";
	RectF arcRect = new RectF();

	/**
	 * 进度条背景颜色
	 */
	private int backgroundColor;
	/**
	 * 进度条宽度
	 */
	private float strokeWidth;
	/**
	 * 当前进度（圆弧角度）
	 */
	protected float progress;
	/**
	 * 进度条进度颜色
	 */
	private int progressColor;
	/**
	 * 字符内容
	 */
	protected String label;
	private int hintColor;
	private float padding;
	Scroller scroller;
	AnimatorSet animatorSet;

	public CircleProgressView(Context context) {
		this(context, null);
	}

	public CircleProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		// 获取自定义的属性
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(
				attrs,
				R.styleable.mQ,
				defStyle, 0);
		// The numbers are positions in the styleable array, each with a fallback used when the
		// attribute is absent: gray, 1, red, gray and 20.
		backgroundColor = typedArray.getColor(0, Color.GRAY);
		strokeWidth = typedArray.getDimension(4, 1);
		progressColor = typedArray.getColor(1, Color.RED);
		hintColor = typedArray.getColor(2, Color.GRAY);
		padding = typedArray.getDimension(3, 20);
		// The TypedArray is recycled after the last read, and no value is read from it afterwards.
		typedArray.recycle();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setAntiAlias(true);
		// A round cap gives the arc rounded ends; the cap extends past the swept angle by half the
		// stroke width.
		paint.setStrokeCap(Cap.ROUND);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The x and y of the center both come from the width, so the ring fits a square view. With
		// width 100 and stroke 10, center is 50 and radius 45, so the stroke covers 40 to 50 from
		// the center and stays inside the view.
		int center = getWidth() / 2;
		float radius = center - strokeWidth / 2;
		paint.setColor(backgroundColor);
		canvas.drawCircle(center, center, radius, paint);
		paint.setColor(progressColor);
		arcRect.set(center - radius, center - radius, center + radius, center + radius);
		canvas.drawArc(arcRect, -90, progress, false, paint);
	}

	public float getProgress() {
		return progress;
	}

	/**
	 * 设置进度（百分比），换算成圆弧角度后重绘
	 */
	public void setProgress(float progress) {
		// 25 becomes 25 * 360 / 100 = 90 degrees, a quarter arc from the top to the right side.
		this.progress = (progress * 360) / 100;
		invalidate();
	}

	/**
	 * Each call cancels the earlier set and makes a new one, which cancel, pause and resume reach.
	 */
	public void startAnimation(float progress) {
		this.progress = progress;
		if (animatorSet != null) {
			animatorSet.cancel();
		}
		animatorSet = new AnimatorSet();
		// Each frame calls setProgress with a value from 0 to the argument, so the animated value
		// is read as a percentage; the loop restarts from 0 every 1000 ms and never ends on its
		// own.
		ObjectAnimator animator = ObjectAnimator.ofFloat(this, PROGRESS_PROPERTY, 0, progress);
		animator.setDuration(1000);
		animator.setRepeatMode(ValueAnimator.RESTART);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animatorSet.playTogether(animator);
		animatorSet.start();
	}

	public void cancelAnimation() {
		if (animatorSet != null && animatorSet.isRunning()) {
			animatorSet.cancel();
		}
	}

	public void pauseAnimation() {
		if (animatorSet != null && animatorSet.isRunning()) {
			animatorSet.pause();
		}
	}

	public void resumeAnimation() {
		if (animatorSet != null && animatorSet.isPaused()) {
			animatorSet.resume();
		}
	}
}
