/*
 * A horizontal bar of four tabs, each a column with a divider line, an icon and a label. Tapping a
 * tab calls the listener, then setIndicator swaps the old tab back to its normal icon and colour
 * and highlights the new one. The tab views, both colours and the selected index are static, so
 * they are shared by every instance, and the static setIndicator acts on the tabs of the last
 * instance that built them. Only the AttributeSet constructor builds the tabs, and setIndicator
 * needs them built.
 */
package com.elmelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dkhelperpro.R;

public class ViewIndicator extends LinearLayout implements View.OnClickListener {
    /**
     * Each instance built with attributes replaces this array, so setIndicator and findViewWithTag
     * work on the newest bar.
     */
    private static View[] tabViews;
    /**
     * Placeholder colours; initTabs replaces both with resource colours.
     */
    private static int normalColor = 0xff000000;
    private static int selectedColor = 0xffff0000;
    private static int selectedIndex;
    private int initialIndex = 0;
    private Context context;
    private OnIndicateListener listener;

    /**
     * Each tab's icon and label carry these tags, so setIndicator can find them inside the tab
     * with findViewWithTag.
     */
    private static final String ICON_TAG_0 = "icon_tag_0";
    private static final String TEXT_TAG_0 = "text_tag_0";
    private static final String ICON_TAG_1 = "icon_tag_1";
    private static final String TEXT_TAG_1 = "text_tag_1";
    private static final String ICON_TAG_2 = "icon_tag_2";
    private static final String TEXT_TAG_2 = "text_tag_2";
    private static final String ICON_TAG_3 = "icon_tag_3";
    private static final String TEXT_TAG_3 = "text_tag_3";
    private static final String ICON_TAG_4 = "icon_tag_4";
    private static final String TEXT_TAG_4 = "text_tag_4";

    public ViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Resets the shared index to 0, which matches initTabs drawing tab 0 with its selected
        // icon and colour.
        selectedIndex = initialIndex;

        setOrientation(HORIZONTAL);
        initTabs();
    }

    public ViewIndicator(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Builds one tab column with weight 1, so the four tabs share the width equally. A 1-pixel
     * line in colour dK sits at the top, and the icon and label below it also have weight 1.
     */
    private View createTab(int imageId, int stringId, int color, String iconTag, String textTag) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(getResources().getColor(R.color.mZ));

        LinearLayout line = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        line.setLayoutParams(params);
        // The margin is set on the same params object the line already holds, so it still applies
        // even though setLayoutParams came first.
        params.setMargins(0, 0, 0, (int) context.getResources().getDimension(R.dimen.cT));
        line.setBackgroundColor(getResources().getColor(R.color.dK));
        layout.addView(line);

        ImageView icon = new ImageView(getContext());
        icon.setTag(iconTag);
        icon.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
        icon.setImageResource(imageId);

        TextView text = new TextView(getContext());
        text.setTag(textTag);
        text.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
        text.setTextColor(color);
        // getDimension already returns pixels, so the size is not scaled twice.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.jf));
        text.setText(stringId);

        layout.addView(icon);
        layout.addView(text);

        return layout;
    }

    private void initTabs() {
        normalColor = context.getResources().getColor(R.color.dK);
        selectedColor = context.getResources().getColor(R.color.lQ);
        tabViews = new View[4];

        // Tab 0 starts with its selected icon and colour, and tabs 1 to 3 start with their normal
        // ones, in step with selectedIndex being 0.
        tabViews[0] = createTab(R.drawable.dN, R.string.Lq, selectedColor, ICON_TAG_0, TEXT_TAG_0);
        // The Integer tag is what onClick switches on to tell which tab was tapped.
        tabViews[0].setTag(0);
        tabViews[0].setOnClickListener(this);
        addView(tabViews[0]);

        tabViews[1] = createTab(R.drawable.Cs, R.string.Lr, normalColor, ICON_TAG_1, TEXT_TAG_1);
        tabViews[1].setTag(1);
        tabViews[1].setOnClickListener(this);
        addView(tabViews[1]);

        tabViews[2] = createTab(R.drawable.Cp, R.string.Lp, normalColor, ICON_TAG_2, TEXT_TAG_2);
        tabViews[2].setTag(2);
        tabViews[2].setOnClickListener(this);
        addView(tabViews[2]);

        tabViews[3] = createTab(R.drawable.dO, R.string.Ls, normalColor, ICON_TAG_3, TEXT_TAG_3);
        tabViews[3].setTag(3);
        tabViews[3].setOnClickListener(this);
        addView(tabViews[3]);
    }


    /**
     * The first switch resets the tab at the stored selectedIndex to its normal look. The second
     * switch highlights the tab at index. An index outside 0 to 3 only clears the old highlight,
     * but it is still stored as the selection.
     */
    public static void setIndicator(int index) {
        switch (selectedIndex) {
            case 0:
                ((ImageView) tabViews[0].findViewWithTag(ICON_TAG_0)).setImageResource(R.drawable.dM);
                ((TextView) tabViews[0].findViewWithTag(TEXT_TAG_0)).setTextColor(normalColor);
                break;
            case 1:
                ((ImageView) tabViews[1].findViewWithTag(ICON_TAG_1)).setImageResource(R.drawable.Cs);
                ((TextView) tabViews[1].findViewWithTag(TEXT_TAG_1)).setTextColor(normalColor);
                break;
            case 2:
                ((ImageView) tabViews[2].findViewWithTag(ICON_TAG_2)).setImageResource(R.drawable.Cp);
                ((TextView) tabViews[2].findViewWithTag(TEXT_TAG_2)).setTextColor(normalColor);
                break;
            case 3:
                ((ImageView) tabViews[3].findViewWithTag(ICON_TAG_3)).setImageResource(R.drawable.dO);
                ((TextView) tabViews[3].findViewWithTag(TEXT_TAG_3)).setTextColor(normalColor);
                break;
        }
        switch (index) {
            case 0:
                ((ImageView) tabViews[0].findViewWithTag(ICON_TAG_0)).setImageResource(R.drawable.dN);
                ((TextView) tabViews[0].findViewWithTag(TEXT_TAG_0)).setTextColor(selectedColor);
                break;
            case 1:
                ((ImageView) tabViews[1].findViewWithTag(ICON_TAG_1)).setImageResource(R.drawable.Ct);
                ((TextView) tabViews[1].findViewWithTag(TEXT_TAG_1)).setTextColor(selectedColor);
                break;
            case 2:
                ((ImageView) tabViews[2].findViewWithTag(ICON_TAG_2)).setImageResource(R.drawable.Cq);
                ((TextView) tabViews[2].findViewWithTag(TEXT_TAG_2)).setTextColor(selectedColor);
                break;
            case 3:
                ((ImageView) tabViews[3].findViewWithTag(ICON_TAG_3)).setImageResource(R.drawable.dP);
                ((TextView) tabViews[3].findViewWithTag(TEXT_TAG_3)).setTextColor(selectedColor);
                break;
        }
        // Stored last, so the first switch above still sees the previous selection.
        selectedIndex = index;
    }

    public void setOnIndicateListener(OnIndicateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps do nothing, and the highlight does not move either.
        if (listener != null) {
            switch ((Integer) v.getTag()) {
                case 0:
                    // A tap on the tab that is already selected is ignored. The listener runs
                    // before setIndicator, so inside onIndicate selectedIndex still holds the old
                    // tab.
                    if (selectedIndex != 0) {
                        listener.onIndicate(v, 0);
                        setIndicator(0);
                    }
                    break;
                case 1:
                    if (selectedIndex != 1) {
                        listener.onIndicate(v, 1);
                        setIndicator(1);
                    }
                    break;
                case 2:
                    if (selectedIndex != 2) {
                        listener.onIndicate(v, 2);
                        setIndicator(2);
                    }
                    break;
                case 3:
                    if (selectedIndex != 3) {
                        listener.onIndicate(v, 3);
                        setIndicator(3);
                    }
                    break;
            }
        }
    }

    public interface OnIndicateListener {
        void onIndicate(View v, int which);
    }

}
