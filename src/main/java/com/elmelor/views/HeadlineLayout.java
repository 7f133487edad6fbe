/*
 * Makes a RelativeLayout that inflates a title layout into itself and lets callers replace the
 * title text.
 */
package com.elmelor.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dkhelperpro.R;

public class HeadlineLayout extends RelativeLayout {
    private LayoutInflater inflater;
    private Context context;
    private TextView titleText;

    public HeadlineLayout(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        initView(context);
    }

    public HeadlineLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
        // The layout is inflated without a parent and then added, so its root layout params are
        // not applied.
        View view = inflater.inflate(R.layout.gO, null);
        titleText = (TextView) view.findViewById(R.id.AV);
        addView(view);
    }

    public void setText(String text) {
        // Null or empty text is ignored, so the title set in the layout stays in place.
        if (!TextUtils.isEmpty(text)) {
            titleText.setText(text);
        }
    }

}
