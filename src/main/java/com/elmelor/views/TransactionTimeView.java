/*
 * A LinearLayout that shows one page of months as a grid inside a PopupWindow, for a range that
 * can span several pages. setData works out from startDay, endDay and this page's index how many
 * months to list and where they start, then fills a shared list and attaches a new adapter to the
 * grid. Tapping a month posts it on the shared event bus and dismisses the popup. The highlight
 * follows selectedDate, which setSelectedDate changes. setData must run before setSelectedDate,
 * and the grid must be bound before any row is drawn.
 */
package com.elmelor.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elmelor.http.EventBusProvider;
import com.elmelor.huanxin.ChatEvent;
import com.elmelor.utils.UtilTime;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.List;

public class TransactionTimeView extends LinearLayout {
    private GridView gridView;
    private Context context;
    private MonthGridAdapter adapter;
    private PopupWindow popupWindow;
    private ArrayList<String> dates;
    private String selectedDate;
    /**
     * Text placed in front of a month number to form each month string; fillDates joins it with
     * startDay or with "01".
     */
    private String datePrefix;
    /**
     * Month numbers held as text. setData parses both as integers, and fillDates appends startDay
     * to datePrefix.
     */
    private String startDay = null;
    private String endDay = null;
    /**
     * Position of this page among the size pages passed to setData; it decides whether this page
     * is the first, a middle or the last one.
     */
    private int index = 0;
    private int mode = 0; //0为在一个月内，1为中间月份，2为开始月份，3为结束月份
    private int gridSize;
    private int itemSize;


    public TransactionTimeView(Context context,AttributeSet attrs,String datePrefix,PopupWindow popupWindow, String startDay, String endDay,int index) {
        super(context,attrs);
        init(context,datePrefix,popupWindow, startDay, endDay, index);
        initView();
    }

    public TransactionTimeView(Context context,String datePrefix, PopupWindow popupWindow, String startDay, String endDay,int index) {
        super(context);
        init(context,datePrefix, popupWindow, startDay, endDay, index);
        initView();
    }

    private void init(Context context,String datePrefix, PopupWindow popupWindow, String startDay, String endDay,int index) {
        this.context = context;
        this.popupWindow = popupWindow;
        this.datePrefix = datePrefix;
        this.startDay = startDay;
        this.endDay = endDay;
        this.index = index;
    }

    private void initView() {
        // Inflated with no parent, so the XML root's layout params are dropped; addView below
        // supplies full width and wrap-content height instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.oL, null);
        gridView = (GridView) view.findViewById(R.id.arf);

        addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Must run before setSelectedDate, which uses the adapter built here. startDay and endDay are
     * parsed as month numbers, so a null or non-numeric value throws NumberFormatException.
     */
    public void setData(int size,String date) {
        selectedDate = date;
        int startMonth = Integer.valueOf(startDay);
        // count starts as the end month and is then reworked for each mode into the number of
        // months to list.
        int count = Integer.valueOf(endDay);
        dates = new ArrayList<String>();
        // Checked first, so a one-page range uses mode 0 even though its index is also 0.
        if (size == 1) { // 开始结束在同一个月
            mode = 0;
            // Example: startDay "03" and endDay "07" give 7 - 3 + 1 = 5 months, starting at
            // datePrefix + "03".
            count = count - startMonth + 1;
        } else if (index < size - 1 && index > 0) { //中间月份
            mode = 1;
            count = 12;
        } else if (index == 0) { //开始月份
            mode = 2;
            // Example: startDay "10" gives 13 - 10 = 3 months, starting at datePrefix + "10".
            count = 13 - startMonth;
        } else if (index == size - 1) { //结束月份，数量即结束月份
            mode = 3;
        }else{
            count = 0;
        }
        fillDates(count);
        // The adapter holds the same list that fillDates filled and reads the outer selectedDate
        // each time a row is drawn.
        adapter = new MonthGridAdapter(dates, context);
        gridView.setAdapter(adapter);
    }

    /**
     * Redraws only when the selection actually changes. date must be non-null, and setData must
     * have run first.
     */
    public void setSelectedDate(String date) {
        if(!date.equals(selectedDate)) {
            selectedDate = date;
            adapter.notifyDataSetChanged();
        }
    }

    class MonthGridAdapter extends BaseAdapter {

        private List<String> dates;
        private Context context;
        private LayoutInflater inflater;
        private int lastPosition;
        private int itemCount;

        public MonthGridAdapter(List<String> dates, Context context) {
            this.dates = dates;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            return dates.size();
        }

        @Override
        public Object getItem(int position) {
            return dates.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            lastPosition = position;
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.oK, parent, false);
                holder = new ViewHolder();
                holder.dateText = (TextView) convertView.findViewById(R.id.aqZ);
                holder.container = (LinearLayout) convertView.findViewById(R.id.ara);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (!TextUtils.isEmpty(dates.get(position))){
                holder.dateText.setText(dates.get(position));
            }

            // selectedDate must be non-null here, because equals is called on it; setData and
            // setSelectedDate are the only places that set it.
            if (selectedDate.equals(dates.get(position))){
                // The selected row gets the drawable background with text in colour mZ; the other
                // rows use mZ as the background with text in lH, so the two colours swap roles.
                holder.container.setBackgroundResource(R.drawable.gb);
                holder.dateText.setTextColor(ContextCompat.getColor(context,R.color.mZ));
            }else {
                holder.container.setBackgroundResource(R.color.mZ);
                holder.dateText.setTextColor(ContextCompat.getColor(context,R.color.lH));
            }
            // The listener is set again on every bind, so a recycled row always posts the month at
            // its current position.
            setItemClick(position,holder.dateText);
            return convertView;
        }
        private void setItemClick(final int position,TextView dateText){
            dateText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The grid does not move the highlight itself. It moves only when setSelectedDate
                    // is called with the new month.
                    EventBusProvider.getBus().post(new ChatEvent("POP_Bonus", dates.get(position)));
                    // Runs after the event is posted, so the popup closes once the month has been
                    // sent.
                    popupWindow.dismiss();
                }
            });
        }

        class ViewHolder {
            private TextView dateText;
            private LinearLayout container;
        }
    }


    /**
     * Adds len consecutive months to dates, stepping with UtilTime.getNextMonth. Modes 0 and 2
     * start at datePrefix + startDay, and modes 1 and 3 start at datePrefix + "01". The first
     * entry is added before the loop, so a len of 0 or 1 still gives one month. For example, len 3
     * in mode 2 adds datePrefix + startDay and then two further months from getNextMonth.
     */
    private void fillDates(int len) {
        // String.valueOf on a String leaves the joined text unchanged.
        String month = String.valueOf(datePrefix + startDay); //获取开始月份
        String newMonth = String.valueOf(datePrefix + "01"); //获取该年一月
        int step = 1;
        switch (mode) {
            case 0:
                dates.add(month);
                for (; step < len; step++) {
                    month = UtilTime.getNextMonth(month);
                    dates.add(month);
                }
                break;
            case 1:
                dates.add(newMonth);
                for (; step < len; step++) {
                    newMonth = UtilTime.getNextMonth(newMonth);
                    dates.add(newMonth);
                }
                break;
            case 2:
                dates.add(month);
                for (; step < len; step++) {
                    month = UtilTime.getNextMonth(month);
                    dates.add(month);
                }
                break;
            case 3:
                dates.add(newMonth);
                for (; step < len; step++) {
                    newMonth = UtilTime.getNextMonth(newMonth);
                    dates.add(newMonth);
                }
                break;
        }
    }
}
