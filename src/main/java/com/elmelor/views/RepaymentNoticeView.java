/*
 * A labelled row that shows a value either as read-only text or as an editable field, with an
 * optional tip, a length limit, marquee scrolling and a drop-down arrow whose taps go to a
 * ClickListener. The XML constructor reads the options from styled attributes; onFinishInflate
 * then inflates the row and applies them, so the setters need inflation from XML to have run
 * first. The value is mirrored into both the text and the input view, and setFocusable switches
 * which one shows.
 */
package com.elmelor.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dkhelperpro.R;

/**
 * 还款提醒界面
 */
public class RepaymentNoticeView extends LinearLayout {
    private Context context;
    private CharSequence title;
    private CharSequence value;
    private String tipText;
    private boolean showArrow;
    private TextView titleView;
    private TextView valueView;
    private TextView hintView;
    private ImageView arrowView;
    private EditText inputView;
    private int inputType;
    private boolean editable;
    private int maxLength;
    private boolean marquee;
    private int gravity;
    private String inputHint;

    public RepaymentNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attributes are read by index: 0 title, 1 tip, 2 value, 3 arrow shown (default true), 5
        // input type (default plain text), 6 gravity (default 1), 7 editable (default false), 8
        // max length (default 0), 9 marquee, 10 input hint.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.iA);
        this.title = array.getString(0);
        this.value = array.getString(2);
        this.showArrow = array.getBoolean(3, true);
        this.inputType = array.getInt(5, InputType.TYPE_CLASS_TEXT);
        this.editable = array.getBoolean(7, false);
        this.maxLength = array.getInteger(8, 0);
        this.marquee = array.getBoolean(9, false);
        this.gravity = array.getInt(6, 1);
        this.tipText = array.getString(1);
        this.inputHint = array.getString(10);
        array.recycle();
    }

    public RepaymentNoticeView(Context context) {
        // Sets no options and inflates nothing, so the child views stay null unless
        // onFinishInflate runs.
        super(context);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.im, null);
        this.addView(view);
        titleView = (TextView) view.findViewById(R.id.axy);
        valueView = (TextView) view.findViewById(R.id.ayg);
        inputView = (EditText) view.findViewById(R.id.uv);
        hintView = (TextView) view.findViewById(R.id.ayb);

        if (tipText != null && tipText.trim().length() > 0) {
            hintView.setVisibility(VISIBLE);
            hintView.setText(tipText);
        } else {
            // A blank tip is hidden but still takes its space, unlike a blank title, which is
            // removed.
            hintView.setVisibility(INVISIBLE);
        }
        // Zero or less means no limit; 11, for instance, caps the input at 11 characters.
        if (maxLength > 0) {
            InputFilter filter = new InputFilter.LengthFilter(maxLength);
            inputView.setFilters(new InputFilter[]{filter});
        }
        if (editable) {
            inputView.setVisibility(VISIBLE);
            valueView.setVisibility(GONE);
        } else {
            inputView.setVisibility(GONE);
            valueView.setVisibility(VISIBLE);
        }
        arrowView = (ImageView) view.findViewById(R.id.GW);
        if (showArrow) {
            arrowView.setVisibility(VISIBLE);
        } else {
            arrowView.setVisibility(GONE);
        }
        if (marquee) {
            valueView.setSingleLine(true);
            valueView.setFocusable(true);
            valueView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }
        titleView.setText(title);
        valueView.setText(value);
        inputView.setText(value);
        inputView.setRawInputType(inputType);
        inputView.setInputType(inputType);

        if (title == null || title.toString().trim().length() <= 0) {
            titleView.setVisibility(GONE);
        }
        // 0 aligns the value left; every other number, including the default 1, aligns it right.
        if (gravity == 0) {
            valueView.setGravity(Gravity.LEFT);
        } else {
            valueView.setGravity(Gravity.RIGHT);
        }

        if (inputHint!=null&&inputHint.toString().length()>0){
            inputView.setHint(inputHint);
        }
    }

    /**
     * Changes the title; setValue changes the value.
     */
    public void setText(CharSequence value) {
        this.title = value;
        titleView.setText(value);
    }

    public void setValue(CharSequence value) {
        this.value = value;
        valueView.setText(value);
        inputView.setText(value);
    }

    public void setDownVisible(boolean isShow) {
        if (isShow) {
            arrowView.setVisibility(VISIBLE);
        } else {
            arrowView.setVisibility(GONE);
        }
    }

    @Override
    public void setFocusable(boolean focusable) {
        // Swaps between input and text view instead of changing focusability; the view's own
        // focusable flag is left as it was.
        if (focusable) {
            inputView.setVisibility(VISIBLE);
            valueView.setVisibility(GONE);
        } else {
            inputView.setVisibility(GONE);
            valueView.setVisibility(VISIBLE);
        }
    }

    public String getValue() {
        // Chosen by the editable attribute, not by setFocusable, so after setFocusable(true) on a
        // non-editable row the typed text is not returned; results are trimmed and never null.
        if (editable) {
            return inputView == null ? "" : (inputView.getText() == null ? "" : inputView.getText().toString().trim());
        }
        return valueView == null ? "" : (valueView.getText() == null ? "" : valueView.getText().toString().trim());
    }

    public void setClickListener(final ClickListener listener) {
        arrowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener throws only when the arrow is tapped.
                listener.onArrowClick();
            }
        });
    }

    public interface ClickListener {
        /**
         * 点击了下拉按钮
         */
        void onArrowClick();
    }
}
