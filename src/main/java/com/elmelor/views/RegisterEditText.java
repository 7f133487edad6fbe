/*
 * An EditText that shows its right compound drawable as a clear button only while focused and
 * non-empty, clears the text when that drawable is tapped, keeps the cursor hidden until the first
 * touch, and can attach a horizontal shake. It registers itself as its own focus and text watcher,
 * so a focus listener set from outside is stored and then called from its onFocusChange.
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
import android.widget.EditText;

public class RegisterEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {  

    public RegisterEditText(Context context) {  
        this(context, null);  
    }  

    public RegisterEditText(Context context, AttributeSet attrs) {  
        this(context, attrs, android.R.attr.editTextStyle);  
    }  

    public RegisterEditText(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  

        init();  
    }  

    private Drawable mClearDrawable;

    private void init() {
        // Index 2 is the right drawable; it is kept here and then removed until focus and text
        // call for it.
        mClearDrawable = getCompoundDrawables()[2];
        updateClearIcon(false);

        super.setOnFocusChangeListener(this); //默认的FocusChangeListener  
        addTextChangedListener(this);  
        setCursorVisible(false);
    }  
    @Override  
    public boolean onTouchEvent(MotionEvent event) {  
        if (event.getAction() == MotionEvent.ACTION_UP) {  
            if (getCompoundDrawables()[2] != null) {  
                boolean isInnerWidth;  

                // The hit zone lies between the text area's right edge and the right padding:
                // width 300, padding 10 and total right padding 50 give x between 250 and 290.
                if (event.getX() > getWidth() - getTotalPaddingRight()  
                        && event.getX() < getWidth() - getPaddingRight()) {  
                    isInnerWidth = true;  
                } else {  
                    isInnerWidth = false;  
                }  

                if (isInnerWidth) {  
                    setText("");  
                }  
            }

            setCursorVisible(true);
        }  

        return super.onTouchEvent(event);  
    }  

    //保存外部设置的FocusChangeListener,自身仍作为默认监听
    @Override  
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {  
        // Not passed to super, so this view stays the registered focus listener.
        focusListener = listener;  
    }  
    OnFocusChangeListener focusListener = null;  
    private boolean hasFocus;  
    @Override  
    public void onFocusChange(View v, boolean hasFocus) {  
        this.hasFocus = hasFocus;  
        if (hasFocus) {  
            updateClearIcon(getText().length() > 0);  
        } else {  
            updateClearIcon(false);  
        }  
        if (focusListener != null) {  
            focusListener.onFocusChange(v, hasFocus);  
        }  
    }  
    protected void updateClearIcon(boolean visible) {  
        setCompoundDrawables(getCompoundDrawables()[0],  
                getCompoundDrawables()[1],  
                visible ? mClearDrawable : null,  
                getCompoundDrawables()[3]);  
    }  
    @Override  
    public void onTextChanged(CharSequence s, int start, int before, int count) {  
        // Text changes without focus leave the icon as onFocusChange last set it.
        if (hasFocus) {  
            updateClearIcon(s.length() > 0);  
        }
    }  
    @Override  
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {  

    }  

    @Override  
    public void afterTextChanged(Editable s) {  

    }

    public void setShakeAnimation(){
        this.setAnimation(createShakeAnimation(5));
    }

    public static Animation createShakeAnimation(int counts){
        //水平抖动,1000ms内往复counts次
        TranslateAnimation animation = new TranslateAnimation(0f, 10f, 0f, 0f);
        // The offset is 10 times the sine of 2 pi times counts times elapsed fraction, so the view
        // swings between -10 and +10 pixels; with 5 counts each full swing takes 200 ms.
        animation.setInterpolator(new CycleInterpolator(counts));
        animation.setDuration(1000);
        return animation;
    }
}
