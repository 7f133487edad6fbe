/*
 * A FrameLayout row holding a title, a value text and a top divider. Both constructors call init,
 * which inflates the row and, when attributes are present, applies the title and divider
 * visibility from them. Taps on the value text reach this view's onClick, which forwards them to
 * the registered OnSelectAreaClickListener.
 */
package com.elmelor.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dkhelperpro.R;

/**
 * <p>
 *  带有选择操作的单项表单
 */
public class SelectFormView extends FrameLayout implements View.OnClickListener {

    private TextView titleView;
    private TextView valueView;
    private View divider;
    private OnSelectAreaClickListener listener;


    public SelectFormView(
    		@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public SelectFormView(
    		@NonNull Context context,
    		@Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this as the parent but without attaching keeps the layout root's layout
        // params; the view is added explicitly at the end of init.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.iH, this, false);
        titleView = (TextView) view.findViewById(R.id.atU);
        valueView = (TextView) view.findViewById(R.id.ayg);
        divider = view.findViewById(R.id.aAl);

        if (attrs != null) {
            TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.jJ);
            String title = styled.getString(0);
            // An empty or missing title leaves whatever text the layout defines.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            // The divider is shown unless the attribute turns it off.
            boolean topDividerVisibility = styled.getBoolean(1, true);
            divider.setVisibility(topDividerVisibility ? VISIBLE : GONE);
            styled.recycle();
        }

        addView(view);
    }

    public String getValue() {
        return valueView.getText().toString();
    }

    public void setValue(String value) {
        valueView.setText(value);
    }

    /**
     * The argument is a color resource id resolved through ContextCompat, not a color value.
     */
    public void setValueTextColor(int textColor) {
        valueView.setTextColor(ContextCompat.getColor(getContext(), textColor));
    }

    /**
     * The argument takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setTopDividerVisibility(int visibility) {
        divider.setVisibility(visibility);
    }

    public void setOnSelectAreaClickListener(OnSelectAreaClickListener listener) {
        this.listener = listener;
        // The value text receives a click listener only once this is called. Passing null keeps
        // that click listener, but onClick then does nothing.
        valueView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(valueView) && listener != null) {
            listener.onSelectArea();
        }
    }

    public interface OnSelectAreaClickListener {
        void onSelectArea();
    }
}
