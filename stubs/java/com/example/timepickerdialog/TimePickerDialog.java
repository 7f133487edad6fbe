// Stand-in for the timepickerdialog library: a year-month-day picker dialog (three wheels) that hands the confirmed date to its OnDateSetListener.
package com.example.timepickerdialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.timepickerdialog.data.Type;
import com.example.timepickerdialog.listener.OnDateSetListener;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class TimePickerDialog extends DialogFragment {
    private Type type = Type.YEAR_MONTH_DAY;
    private OnDateSetListener callBack;
    private String title = "";
    private int themeColor = 0xFF3F51B5;
    private boolean cyclic;
    private long minMillseconds;
    private long maxMillseconds = Long.MAX_VALUE;
    private long currentMillseconds = System.currentTimeMillis();
    private int normalColor = Color.GRAY;
    private int selectorColor = Color.BLACK;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private int minYear;

    public static class Builder {
        private final TimePickerDialog dialog = new TimePickerDialog();

        public Builder setType(Type type) {
            dialog.type = type;
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            dialog.callBack = listener;
            return this;
        }

        public Builder setTitleStringId(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setThemeColor(int color) {
            dialog.themeColor = color;
            return this;
        }

        /** The wheels never wrap around here; the flag is kept for callers that set it. */
        public Builder setCyclic(boolean cyclic) {
            dialog.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            dialog.minMillseconds = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            dialog.maxMillseconds = millseconds;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            dialog.normalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            dialog.selectorColor = color;
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }

    /** The date the wheels show, kept within the minimum and maximum. */
    public void setCurrentMillseconds(long millseconds) {
        currentMillseconds = millseconds;
        if (yearWheel != null) {
            showDate(clamp(millseconds));
        }
    }

    private long clamp(long millseconds) {
        return Math.max(minMillseconds, Math.min(millseconds, maxMillseconds));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(getActivity());
        bar.setBackgroundColor(themeColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(android.R.string.cancel, padding);
        TextView titleView = barText(0, padding);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        TextView sure = barText(android.R.string.ok, padding);
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure);
        root.addView(bar);

        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(minMillseconds);
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(maxMillseconds == Long.MAX_VALUE ? minMillseconds : maxMillseconds);
        if (maxMillseconds == Long.MAX_VALUE) {
            max.add(Calendar.YEAR, 100);
        }
        minYear = min.get(Calendar.YEAR);
        LinearLayout wheels = new LinearLayout(getActivity());
        yearWheel = wheel(wheels, minYear, max.get(Calendar.YEAR));
        monthWheel = wheel(wheels, 1, 12);
        dayWheel = wheel(wheels, 1, 31);
        root.addView(wheels);
        OnWheelChangedListener dayRange = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(minYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
                int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
                int day = dayWheel.getCurrentItem();
                dayWheel.setViewAdapter(new NumberAdapter(1, days));
                dayWheel.setCurrentItem(Math.min(day, days - 1));
            }
        };
        yearWheel.addChangingListener(dayRange);
        monthWheel.addChangingListener(dayRange);
        showDate(clamp(currentMillseconds));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar chosen = Calendar.getInstance();
                chosen.setTimeInMillis(currentMillseconds);
                chosen.set(minYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), dayWheel.getCurrentItem() + 1);
                long millseconds = clamp(chosen.getTimeInMillis());
                currentMillseconds = millseconds;
                if (callBack != null) {
                    callBack.onDateSet(TimePickerDialog.this, millseconds);
                }
                dismiss();
            }
        });
        return root;
    }

    private TextView barText(int textId, int padding) {
        TextView text = new TextView(getActivity());
        if (textId != 0) {
            text.setText(textId);
        }
        text.setTextColor(Color.WHITE);
        text.setPadding(padding, padding, padding, padding);
        return text;
    }

    private WheelView wheel(LinearLayout parent, int from, int to) {
        WheelView wheel = new WheelView(getActivity());
        wheel.setVisibleItems(5);
        wheel.setViewAdapter(new NumberAdapter(from, to));
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private void showDate(long millseconds) {
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(millseconds);
        yearWheel.setCurrentItem(date.get(Calendar.YEAR) - minYear);
        monthWheel.setCurrentItem(date.get(Calendar.MONTH));
        dayWheel.setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
    }

    private class NumberAdapter extends AbstractWheelTextAdapter {
        private final int from;
        private final int to;

        NumberAdapter(int from, int to) {
            super(getActivity(), TEXT_VIEW_ITEM_RESOURCE);
            this.from = from;
            this.to = to;
        }

        @Override
        public int getItemsCount() {
            return to - from + 1;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return String.valueOf(from + index);
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            View view = super.getItem(index, convertView, parent);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(index == currentIndex(this) ? selectorColor : normalColor);
            }
            return view;
        }
    }

    private int currentIndex(NumberAdapter adapter) {
        if (yearWheel != null && yearWheel.getViewAdapter() == adapter) {
            return yearWheel.getCurrentItem();
        }
        if (monthWheel != null && monthWheel.getViewAdapter() == adapter) {
            return monthWheel.getCurrentItem();
        }
        return dayWheel != null ? dayWheel.getCurrentItem() : -1;
    }
}
