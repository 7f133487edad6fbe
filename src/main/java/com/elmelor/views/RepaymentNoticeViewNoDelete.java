/*
 * A compound row that shows a title, an optional tip, a value and an optional dropdown image,
 * where the value is either read-only text or an edit field. The XML constructor copies styled
 * attributes into fields, and onFinishInflate then inflates the row and applies those fields to
 * its child views. Child views exist only after that step, so every setter here must wait until
 * inflation has finished. The editable flag fixed at construction decides which child getValue
 * reads, while setFocusable only swaps which child is visible. Taps on the dropdown image are
 * forwarded to a ClickListener.
 */
package com.elmelor.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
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

public class RepaymentNoticeViewNoDelete extends LinearLayout {

    private TextView titleView;
    private TextView valueView;
    private EditText editView;

    private CharSequence text;
    private CharSequence value;
    private boolean showDown;
    private int inputType;
    private boolean editable = false;
    private int maxLength = 0;
    private boolean marquee = false;
    private int gravityValue;
    private String tip;
    private ImageView downImage;
    private String hint;
    private TextView tipView;
    private Context context;

    public RepaymentNoticeViewNoDelete(Context context) {
        super(context);
        this.context = context;
    }

    public RepaymentNoticeViewNoDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attributes are read by index within the styleable. When an attribute is absent, the
        // defaults are: dropdown shown, input type 1, read-only, no length limit, no marquee and
        // gravity 1, which right-aligns the value.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.iA);
        text = typedArray.getString(0);
        value = typedArray.getString(2);
        showDown = typedArray.getBoolean(3, true);
        inputType = typedArray.getInt(5, 1);
        editable = typedArray.getBoolean(7, false);
        maxLength = typedArray.getInteger(8, 0);
        marquee = typedArray.getBoolean(9, false);
        gravityValue = typedArray.getInt(6, 1);
        tip = typedArray.getString(1);
        hint = typedArray.getString(10);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        // Inflating with a null parent drops the layout root's own layout_ attributes, so addView
        // gives the row default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.in, null);
        addView(view);
        titleView = (TextView) view.findViewById(R.id.axy);
        valueView = (TextView) view.findViewById(R.id.ayg);
        editView = (EditText) view.findViewById(R.id.uv);
        tipView = (TextView) view.findViewById(R.id.ayb);

        // The tip is shown only when it has non-whitespace text; for example, "  " hides it just
        // as null does.
        if(tip!=null && tip.trim().length()>0){
            tipView.setVisibility(VISIBLE);
            tipView.setText(tip);
        }else {
            tipView.setVisibility(GONE);
        }
        // A maxLength of 0 or less adds no filter, so the field keeps its layout's filters; a
        // value such as 11 replaces them with a single 11-character cap.
        if (maxLength > 0) {
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(maxLength);
            editView.setFilters(filters);
        }
        // Exactly one of the two value views is visible, and this choice also fixes which one
        // getValue reads later.
        if (editable) {
            editView.setVisibility(View.VISIBLE);
            valueView.setVisibility(View.GONE);
        } else {
            editView.setVisibility(View.GONE);
            valueView.setVisibility(View.VISIBLE);
        }
        downImage = (ImageView) view.findViewById(R.id.GW);
        if (showDown) {
            downImage.setVisibility(View.VISIBLE);
        } else {
            downImage.setVisibility(View.GONE);
        }
        // A marquee only scrolls on a single-line view that can take focus, which is why all three
        // settings are applied together.
        if (marquee) {
            valueView.setSingleLine(true);
            valueView.setFocusable(true);
            valueView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }
        titleView.setText(text);
        valueView.setText(value);
        // Both views get the same value, so a later setFocusable swap shows the same content.
        editView.setText(value);
        editView.setRawInputType(inputType);
        editView.setInputType(inputType);

        // The title is hidden when it is null or only whitespace; otherwise it keeps the
        // visibility set by the layout.
        if (text != null && text.toString().trim().length() > 0) {
        } else {
            titleView.setVisibility(GONE);
        }
        // Only 0 left-aligns the value; every other value, including the default 1, right-aligns
        // it.
        if (gravityValue == 0) {
            valueView.setGravity(Gravity.LEFT);
        } else {
            valueView.setGravity(Gravity.RIGHT);
        }
        // The hint is set only when it is non-empty, so a hint declared in the layout survives
        // otherwise.
        if (hint != null && hint.toString().length() > 0) {
            editView.setHint(hint);
        }

    }

    /**
     * This does not recheck visibility, so a title hidden during inflation stays hidden after new
     * text is set.
     */
    public void setText(CharSequence text) {
        this.text = text;
        titleView.setText(text);
    }

    public void setValue(CharSequence value) {

        this.value = value;
        valueView.setText(value);
        editView.setText(value);
    }

    public void setDownVisible(boolean visible) {
        if (visible) {
            downImage.setVisibility(View.VISIBLE);
        } else {
            downImage.setVisibility(View.GONE);
        }
    }

    /**
     * This overrides View.setFocusable without calling super, so the row's own focusability never
     * changes. It only swaps the visible value view and leaves the editable flag, and therefore
     * getValue's source, as it was.
     */
    @Override
    public void setFocusable(boolean focusable) {

        if (focusable) {
            editView.setVisibility(View.VISIBLE);
            valueView.setVisibility(View.GONE);
        } else {
            editView.setVisibility(View.GONE);
            valueView.setVisibility(View.VISIBLE);
        }
    }

    public void setEditEnabled(boolean focusable) {
        editView.setEnabled(focusable);
    }

    /**
     * Returns the trimmed text of the view chosen by editable, or "" when that view or its text is
     * null; for example, " 12 " becomes "12".
     */
    public String getValue() {

        if (editable) {
            return editView == null ? "" : editView.getText() == null ? "" : editView.getText().toString().trim();
        } else {
            return valueView == null ? "" : valueView.getText() == null ? "" : valueView.getText().toString().trim();
        }
    }

    /**
     * Each call replaces the previous image listener. Calling this before inflation finds
     * downImage still null.
     */
    public void setClickListener(final ClickListener listener) {
        downImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick2();
            }
        });
    }

    public interface ClickListener {
        void onClick2();
    }
}
