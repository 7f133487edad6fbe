/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it is focused and
 * non-empty, and empties its text when a touch is released over that icon. It registers itself as
 * its own focus and text listener, and focus listeners set from outside are kept in a field and
 * called after the icon update. It also offers a shake animation and reads the length limit from
 * its LengthFilter at construction.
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

public class ClearEditText extends EditText implements
        View.OnFocusChangeListener, TextWatcher {

	private Drawable clearDrawable;
	private boolean focused;
    protected int maxLength;

	OnFocusChangeListener focusListener=null;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    

    /**
     * super is used to register the focus listener because this class's own
     * setOnFocusChangeListener only stores the caller's listener. maxLength is read once here, so
     * filters added later are not reflected.
     */
    private void init() {
        // 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
    	clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {

            clearDrawable = getResources().getDrawable(R.drawable.eY);
        }
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set to its
        // intrinsic size once here.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
        		clearDrawable.getIntrinsicHeight());
        // 默认设置隐藏图标
        setClearIconVisible(false);
        // 设置焦点改变的监听
        super.setOnFocusChangeListener(this);
        
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
        
        this.setCursorVisible(true);

        maxLength = readMaxLength();
    }

    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件 当我们按下的位置 在 EditText的宽度 -
     * 图标到控件右边的间距 - 图标的宽度 和 EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向就没有考虑
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	if(event.getAction()==MotionEvent.ACTION_UP){
    		// The right slot is non-null only while the icon is shown, so a hidden icon cannot be
    		// tapped. For width 600, paddingRight 20 and a 40 px icon, the hit zone runs from x
    		// 540 to x 580.
    		if (getCompoundDrawables()[2] != null) {

                boolean touchable = event.getX() > (getWidth()
            			- getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                if (touchable) {
                	this.setText("");
                }
            }
    		setCursorVisible(true);
    	}

        // super always receives the event, so normal cursor placement and focus still happen.
        // Clearing the text fires onTextChanged, which hides the icon while the field is focused.
        return super.onTouchEvent(event);
    }
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
    	this.focusListener=l;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // focused gates onTextChanged, so text set while the field is unfocused never shows the
        // icon.
        this.focused = hasFocus;
    	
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
     * Shifts the view between 0 and 10 px horizontally along a sine cycle repeated counts times
     * within 1000 ms. setShakeAnimation passes 5.
     */
    public static Animation createShakeAnimation(int counts) {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    /**
     * Looks for a filter whose class is exactly InputFilter$LengthFilter and reads its private
     * mMax field by reflection. A later match overwrites an earlier one, and 0 is returned when
     * there is no match or reflection throws.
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
