package com.elmelor.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.dkhelperpro.R;

/**
 * 带提示线的输入框：内含一个ClearEditText(R.id.uv)，下方的线在获得焦点时显示为蓝色，
 * 输入有误时显示为红色
 */
public class ErrorTipView extends LinearLayout {

    private static final int COLOR_NORMAL = Color.parseColor("#3F8CFF");
    private static final int COLOR_ERROR = Color.parseColor("#F44336");

    private View tipLine;

    public ErrorTipView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        initViews();
    }

    public ErrorTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        if (tipLine != null) {
            return;
        }
        // 布局里没有给出输入框时自己建一个
        if (findViewById(R.id.uv) == null) {
            ClearEditText editText = new ClearEditText(getContext());
            editText.setId(R.id.uv);
            addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics());
        tipLine = new View(getContext());
        tipLine.setBackgroundColor(COLOR_NORMAL);
        tipLine.setVisibility(View.INVISIBLE);
        addView(tipLine, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    /** 是否显示提示线 */
    public void setErrorVisible(boolean visible) {
        initViews();
        tipLine.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** 提示线是否为错误状态 */
    public void setError(boolean error) {
        initViews();
        tipLine.setBackgroundColor(error ? COLOR_ERROR : COLOR_NORMAL);
    }
}
