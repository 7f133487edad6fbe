/*
 * An EditText whose right compound-drawable slot holds a clear icon that appears only while the
 * field has focus and text. A touch released over the icon empties the field. The view listens to
 * its own focus and text changes and passes focus events on to any listener set from outside,
 * leaving cursor visibility to the platform. It also provides a shake animation helper and reads
 * the length limit at construction.
 */
package com.elmelor.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.dkhelperpro.R;

import java.lang.reflect.Field;

public class ClearEditTextTwo extends EditText implements
        View.OnFocusChangeListener, TextWatcher {

	private Drawable clearDrawable;
	private boolean focused;
    protected int maxLength;

	
	OnFocusChangeListener focusListener=null;

    public ClearEditTextTwo(Context context) {
        this(context, null);
    }

    public ClearEditTextTwo(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditTextTwo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    

    /**
     * super.setOnFocusChangeListener must be used here because the overridden setter only records
     * an outside listener. Without this registration the icon would never react to focus.
     */
    private void init() {
        // 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
    	clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {

            clearDrawable = getResources().getDrawable(R.drawable.eY);
        }
        // Bounds are set once to the intrinsic size, since setCompoundDrawables keeps whatever
        // bounds the drawable already has.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
        		clearDrawable.getIntrinsicHeight());
        // 默认设置隐藏图标
        setClearIconVisible(false);
        // 设置焦点改变的监听
        super.setOnFocusChangeListener(this);
        
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this);

        maxLength = readMaxLength();
    }

    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件 当我们按下的位置 在 EditText的宽度 -
     * 图标到控件右边的间距 - 图标的宽度 和 EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向就没有考虑
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	if(event.getAction()==MotionEvent.ACTION_UP){
    		// Only a shown icon occupies slot 2, so taps do nothing while it is hidden. The zone
    		// runs from the width minus the total right padding to the width minus the plain right
    		// padding. For example, a width of 500, padding of 10 and a 30 px icon give 460 to
    		// 490.
    		if (getCompoundDrawables()[2] != null) {

                boolean touchable = event.getX() > (getWidth()
            			- getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                if (touchable) {
                	this.setText("");
                }
            }
    	}

        // The event still reaches EditText, so cursor placement and focus work as usual.
        return super.onTouchEvent(event);
    }
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
    	this.focusListener=l;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.focused = hasFocus;
    	
    	// Gaining focus shows the icon only when the text is non-empty, while losing focus always
    	// hides it.
    	if (hasFocus) {
    		setClearIconVisible(getText().length() > 0);
            this.requestFocus();
    	} else {
    		setClearIconVisible(false);
    	}
    	if(this.focusListener!=null)
    		focusListener.onFocusChange(v, hasFocus);
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }


    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
            int count) {

        // Text changes made while the field is unfocused leave the icon alone, so it stays hidden.
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void setShakeAnimation() {
        this.setAnimation(createShakeAnimation(5));
    }

    /**
     * counts sets how many sine cycles the 10 px horizontal shift completes within one second.
     */
    public static Animation createShakeAnimation(int counts) {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    /**
     * Returns mMax from the last filter whose class name is exactly InputFilter$LengthFilter, read
     * by reflection. It returns 0 when there is no such filter or when any exception is thrown,
     * and the exception is only printed.
     */
    public int readMaxLength() {
        int len = 0;
        try {
            InputFilter[] filters = getFilters();
            for (InputFilter filter : filters) {
                Class<?> clazz = filter.getClass();
                if (clazz.getName().equals("android.text.InputFilter$LengthFilter")) {
                    Field[] fields = clazz.getDeclaredFields();
                    for (Field field : fields) {
                        if (field.getName().equals("mMax")) {
                            field.setAccessible(true);
                            len = (Integer) field.get(filter);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return len;
    }
}
