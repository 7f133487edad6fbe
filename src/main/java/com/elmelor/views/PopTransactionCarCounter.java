/*
 * Shows a bottom wheel picker for either a term of one to five years or a ratio from 30% to 70%,
 * and reports the choice through a ListenerAssignment. show() stores the starting indexes,
 * dismisses any open picker and calls inflateAndShow(). That method inflates the year or ratio
 * layout, binds its wheel and texts, builds the PopupWindow and has createPopup() set background,
 * dim, focus and dismiss handling before showing it. The wheels write their index into
 * selectedYear or selectedPercent when scrolling stops, and clickListener reads the wheel again,
 * notifies for the matching id and closes the popup. The dim step reads the activity field, so
 * show() has to run before createPopup().
 */
package com.elmelor.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elmelor.entity.YearsAndMonthsInfo;
import com.elmelor.listener.ListenerAssignment;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 年限与比例选择弹框
 */
public class PopTransactionCarCounter {
    private Activity activity;
    private PopupWindow popupWindow;

    private boolean initalValue = false;
    private boolean currentLoop = false;
    /**
     * Holds a wheel index into years, 0 to 4, not a number of years: index 2 is "3年".
     */
    private int selectedYear = 0;  // 年限选择
    private int itemIndex = 0;
    /**
     * Also a wheel index, 0 to 4 into percentages: index 0 is "30%".
     */
    private int selectedPercent = 0;        //  比例选择

    private WheelView yearWheel, percentWheel;
    private List<YearsAndMonthsInfo> years;
    private List<YearsAndMonthsInfo> months;
    private ListenerAssignment listener;
    private TextView yearConfirmText, yearCancelText, cityCancelText, cityConfirmText;

    /**
     * 刷新弹出框
     *
     * @param type 0 为年限选择框，其他为比例选择框
     **/
    public void show(Activity activity, int type, int year, int percent) {
        this.activity = activity;
        this.selectedYear = year;
        this.selectedPercent = percent;
        // The previous popup's dismiss listener resets alpha to 1 before the new popup dims the
        // window to 0.4 again.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        inflateAndShow(activity, type);
    }

    public void inflateAndShow(Activity activity, int type) {
        // Each showing gets its own ListenerAssignment instance.
        listener = new ListenerAssignment();
        View contentView;
        // type 0 builds the year picker; every other value, negatives included, builds the ratio
        // picker.
        if(type == 0) {
             contentView = LayoutInflater.from(activity).inflate(R.layout.kN, null);
            this.bindYearViews(contentView);
        } else {
             contentView = LayoutInflater.from(activity).inflate(R.layout.kM, null);
            this.bindCityViews(contentView);
        }
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        createPopup(activity);
        // Bottom gravity with zero offsets places the full-width picker against the bottom edge.
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 创建PopupWindow对象
     *
     * @return PopupWindow 返回一个PopupWindow的对象
     */
    public PopupWindow createPopup(Activity activity) {
        // inflateAndShow has already assigned popupWindow, so from there this only configures the
        // existing window.
        if (popupWindow == null) {
            popupWindow = new PopupWindow();
        }
        ColorDrawable coloredit = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(coloredit);

        /** 设置背景透明度 0.4 **/
        setWindowAlpha(this.activity, 0.4f);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.kP);
        // With focus, a background and outside touches enabled, a tap outside closes the picker;
        // that path only resets the dim and sends no notification.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On dismiss, alpha is reset and the dim flag cleared, through the activity
                // argument.
                setWindowAlpha(activity, 1f);
            }
        });
        return popupWindow;
    }

    /**
     * 设置窗口的透明度
     *
     * @param alpha 透明度
     */
    public static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        // Exact comparison: only 1f clears FLAG_DIM_BEHIND, and every other value, such as 0.4f,
        // adds it.
        if (alpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(params);
    }

    /**
     * Shared by all four texts: the year layout's views have ids VV and VW, the ratio layout's VZ
     * and Wa.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.VW: {
                    // The value sent is the index plus one, so wheel index 2 ("3年") reports 3, and
                    // the second argument is always 0.
                    selectedYear = yearWheel.getCurrentItem();
                    listener.notifyCarCounterRangeChanged(selectedYear + 1, 0);
                }
                break;
                case R.id.Wa: {
                    // The value sent is the wheel index, not the percentage: "50%" at index 2
                    // reports 2.
                    selectedPercent = percentWheel.getCurrentItem();
                    listener.notifyCarCounterChanged(selectedPercent);
                }
                break;
            }
            // Every tap closes the popup, whether or not its id matched a case.
            popupWindow.dismiss();
        }
    };

    /**
     * 年限选择框
     */
    private void bindYearViews(View contentView) {
        yearWheel = (WheelView) contentView.findViewById(R.id.Wc);
        yearConfirmText = (TextView) contentView.findViewById(R.id.VV);
        yearCancelText = (TextView) contentView.findViewById(R.id.VW);
        itemIndex = 0;
        // years has to be filled before the adapter is set, because YearAdapter takes its size and
        // texts from that list.
        loadYears();

        //bind listeners
        yearConfirmText.setOnClickListener(clickListener);
        yearCancelText.setOnClickListener(clickListener);

        // Five visible rows match the five entries in either picker.
        yearWheel.setVisibleItems(5);
        yearWheel.setShadowColor(Color.BLACK, 0x88000000, 0x00000000);
        yearWheel.setViewAdapter(new YearAdapter(activity));
        // The index stored by show() sets the initial selection, counted from 0 for "1年".
        yearWheel.setCurrentItem(selectedYear);

        OnWheelScrollListener wheelScrollListener = new OnWheelScrollListener() {
            // A wheel left untouched keeps the value passed to show().
            @Override
            public void onScrollingFinished(WheelView wheel) {
                // 记录当前选中项
                selectedYear = yearWheel.getCurrentItem();
            }

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }
        };
        yearWheel.addScrollingListener(wheelScrollListener);
    }

    private class YearAdapter extends AbstractWheelTextAdapter {

        protected YearAdapter(Context context) {
            super(context, R.layout.bH, NO_RESOURCE);
            this.setItemTextResource(R.id.aji);
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {

            return super.getItem(index, convertView, parent);
        }

        @Override
        public int getItemsCount() {
            // Reads the list filled by loadYears, which bindYearViews calls before attaching this
            // adapter.
            return years.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return years.get(index).getYear_or_month();
        }
    }

    private void loadYears() {
        years = new ArrayList<YearsAndMonthsInfo>();
        for (int index = 1; index < 6; index++) {
            // index runs from 1 to 5, giving entries "1年" to "5年" with the same number as value.
            years.add(new YearsAndMonthsInfo(index + "年", index));
        }
    }

    /**
     * 比例选择框
     */
    private void bindCityViews(View contentView) {
        percentWheel = (WheelView) contentView.findViewById(R.id.VY);
        cityCancelText = (TextView) contentView.findViewById(R.id.VZ);
        cityConfirmText = (TextView) contentView.findViewById(R.id.Wa);


        //bind listeners
        cityCancelText.setOnClickListener(clickListener);
        cityConfirmText.setOnClickListener(clickListener);

        percentWheel.setVisibleItems(5);
        percentWheel.setShadowColor(Color.BLACK, 0x88000000, 0x00000000);
        percentWheel.setViewAdapter(new PercentAdapter(activity));
        percentWheel.setCurrentItem(selectedPercent);

        OnWheelChangedListener wheelChangedListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!scrolling) {

                }
            }
        };
        OnWheelScrollListener wheelScrollListener = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                // scrolling stays true from the start of a drag until the wheel settles.
                scrolling = true;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // When the wheel settles the flag drops and the settled index is recorded, for
                // example 3 for "60%".
                scrolling = false;

                // 记录当前选中项
                selectedPercent = percentWheel.getCurrentItem();
            }
        };
        percentWheel.addChangingListener(wheelChangedListener);
        percentWheel.addScrollingListener(wheelScrollListener);
    }

    /**
     * Ratio labels in wheel order; PercentAdapter takes its count and texts straight from this
     * array, so an added label extends the wheel.
     */
    private final String[] percentages = new String[]{"30%", "40%", "50%", "60%", "70%"};

    private class PercentAdapter extends AbstractWheelTextAdapter {
        protected PercentAdapter(Context context) {
            super(context, R.layout.bH, NO_RESOURCE);
            this.setItemTextResource(R.id.aji);
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {

            return super.getItem(index, convertView, parent);
        }

        @Override
        public int getItemsCount() {
            return percentages.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return percentages[index];
        }
    }

    /**
     * Shared by the ratio wheel's scroll and change listeners; the year wheel never reads or
     * writes it.
     */
    private boolean scrolling = false;
}
