/*
 * Autocomplete text field that shows a clear icon at the right while it is focused and holds text,
 * and empties itself when that icon's area is tapped. The view listens to its own focus and text
 * changes. setOnFocusChangeListener() only stores an outside listener, which onFocusChange()
 * forwards to, so the internal handling is never replaced. The cursor stays hidden until the first
 * touch.
 */
package com.elmelor.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AutoCompleteTextView;

import com.dkhelperpro.R;

/**
 * 带清除键的AutoCompleteTextView
 * 
 */

public class AutoCompleteClearEditText extends AutoCompleteTextView
		implements TextWatcher,
		View.OnFocusChangeListener {

	private boolean focused;
	private boolean noClearDrawable = false;
	private Drawable clearDrawable;

	public AutoCompleteClearEditText(Context context) {
		this(context, null);
	}

	public AutoCompleteClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public AutoCompleteClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * 是否无右侧清除按钮
	 */
	public void setNoClearDrawable(boolean noClearDrawable) {
		this.noClearDrawable = noClearDrawable;
	}

	private void initView() {
		// An icon given as the right compound drawable in the layout is used; otherwise
		// R.drawable.hF is loaded.
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null) {
			clearDrawable = getResources().getDrawable(R.drawable.hF);
		}
		// setCompoundDrawables() draws with the drawable's own bounds, so without this the icon
		// would have no size.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		updateClearDrawable(false);
		// super is called because this class's override would only store the listener for
		// forwarding.
		super.setOnFocusChangeListener(this);
		addTextChangedListener(this);
		setCursorVisible(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			boolean isInnerWidth;
			Drawable drawableRight = getCompoundDrawables()[2];
			if (drawableRight != null) {
				// The hit area runs from the left edge of the total right padding, which holds the
				// icon, to the inner padding edge: with width 300, paddingRight 10 and
				// totalPaddingRight 60, a tap at x between 240 and 290 clears the text.
				isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight())) && (event.getX() < (getWidth() -
						getPaddingRight()));
			} else {
				isInnerWidth = false;
			}
			// 点击右侧清除按钮时清空文本
			if (isInnerWidth) {
				setText("");
			}

			setCursorVisible(true);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener l) {
		this.focusListener = l;
	}

	OnFocusChangeListener focusListener = null;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.focused = hasFocus;
		if (hasFocus) {
			updateClearDrawable(getText().length() > 0);
		} else {
			updateClearDrawable(false);
		}
		if (focusListener != null)
			focusListener.onFocusChange(v, hasFocus);
	}

	protected void updateClearDrawable(boolean visible) {
		if (noClearDrawable) {
			visible = false;
		}
		Drawable right = visible ? clearDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (focused) {
			updateClearDrawable(s.length() > 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * 提示框震动效果
	 */
	public void setShakeAnimation() {
		this.setAnimation(createShakeAnimation(5));
	}

	/**
	 * 震动动画
	 *
	 * @param counts 震动闪烁的次数
	 */
	public static Animation createShakeAnimation(int counts) {
		// Through CycleInterpolator the offset swings between -10 and 10 pixels, counts times
		// within the 1000 ms.
		Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(1000);
		return translateAnimation;
	}

}
