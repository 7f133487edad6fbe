/*
 * Shows a centred popup for choosing a year within a date range: a horizontal RecyclerView of year
 * tabs above a ViewPager with one TransactionTimeView page per year. show stores the range and the
 * selected date, then showPopup inflates the layout and dims the activity window while the popup
 * is open. parseDates and buildYears then fill the year list and both adapters. The tabs and pages
 * stay in step both ways: a page change scrolls to and highlights its tab, and a tab reported
 * through PopCarlerListener turns the pager. Dates are strings whose first four characters are the
 * year and the next two the month.
 */
package com.elmelor.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.elmelor.adapter.PopCalendarAdapter;
import com.elmelor.utils.SpaceItemDecoration;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopCalendar {

    private Activity activity;
    private RecyclerView recyclerView;
    private ViewPager viewPager;
    private List<String> years = null;
    private LinearLayoutManager layoutManager;
    private PopCalendarAdapter calendarAdapter;
    private PopupWindow popupWindow;
    /**
     * Pages kept by position, so a page the ViewPager removes is reused when it comes back;
     * cleared on each showPopup.
     */
    private Map<Integer, TransactionTimeView> yearViewCache = new HashMap<Integer, TransactionTimeView>();
    private int yearCount;
    private String startDate, endDate, selectedDate;// 时间区间，选中日期
    private int selectedPosition = 0;// 选中项
    private ArrayList<RepayYearItemView> yearViews;
    /**
     * Page last reported by the ViewPager, which is also the tab index, since both lists follow
     * years.
     */
    private int currentPage = 0;
    private String selectedYear, selectedMonth;// 要选中年月

    //设置viewpagerListener
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Storing the page before scrollToCurrent matters, because that method reads
            // currentPage.
            currentPage = position;
            scrollToCurrent();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Filled by parseDates; startMonth and endMonth are passed to every new page.
     */
    private String startYear = null;
    private String startMonth = null;
    private String endYear = null;
    private String endMonth = null;

    /**
     * Call this rather than showPopup alone, because showPopup and parseDates read the activity
     * and dates stored here. An open popup is dismissed first, and its dismiss listener restores
     * full window alpha before the new popup dims it again.
     */
    public void show(Activity activity, String startDate, String endDate, String selectedDate) {

        this.startDate = startDate;
        this.endDate = endDate;
        this.selectedDate = selectedDate;
        this.activity = activity;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        showPopup(activity);

    }

    /**
     * Each call builds a new view, new lists, a new PopupWindow and new adapters, so nothing from
     * an earlier show is carried over.
     */
    public void showPopup(Activity activity) {

        if (popupWindow == null) {
            popupWindow = new PopupWindow();
        }

        final View view = LayoutInflater.from(activity).inflate(
                R.layout.ea, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.arc);
        viewPager = (ViewPager) view.findViewById(R.id.ard);

        layoutManager = new LinearLayoutManager(this.activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        years = new ArrayList<String>();
        yearViews = new ArrayList<RepayYearItemView>();
        yearViewCache.clear();

        popupWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);
        // The activity window drops to 0.4 alpha while the popup is open; the dismiss listener
        // sets it back to 1.
        final WindowManager.LayoutParams layoutParams = activity.getWindow()
                .getAttributes();
        layoutParams.alpha = 0.4f;
        activity.getWindow().setAttributes(layoutParams);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.kP);
        popupWindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        final WindowManager.LayoutParams layoutParams = activity
                                .getWindow().getAttributes();
                        layoutParams.alpha = 1f;
                        activity.getWindow().setAttributes(layoutParams);
                    }
                });
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        popupWindow.setContentView(view);
        setupPager(view);
    }

    private void setupPager(View view) {

        // The listener is attached before parseDates builds the adapters and sets the first page.
        viewPager.setOnPageChangeListener(pageChangeListener);
        parseDates();
    }

    /**
     * Example: startDate "201603" gives startYear "2016" and startMonth "03". A date shorter than
     * six characters or a non-numeric year throws, and the catch leaves the adapters unset.
     */
    private void parseDates() {
        try {
            selectedYear = selectedDate.substring(0, 4); // 选中年
            selectedMonth = selectedDate.substring(4, 6);// 选中月
            startYear = startDate.substring(0, 4);
            startMonth = startDate.substring(4, 6);
            endYear = endDate.substring(0, 4);
            endMonth = endDate.substring(4, 6);
            // Start year Y and end year Y+2 give yearSpan = 2, which means three pages.
            int yearSpan = Integer.valueOf(endYear) - Integer.valueOf(startYear);//相差年数
            buildYears(yearSpan);
        } catch (Exception e) {
        }
    }

    /**
     * Example: start year 2016 and end year 2018 give ["2016", "2017", "2018"], and selectedYear
     * "2017" gives position 1.
     */
    private void buildYears(int yearSpan) {

        try {
            if (years == null || years.size() == 0) {

            } else {
                years.clear();
            }
            if (yearSpan == 0) {
                years.add(startYear);
            } else {
                // Produces yearSpan+1 consecutive years, inclusive of both ends. A negative
                // yearSpan produces none.
                for (int j = 0; j < yearSpan + 1; j++) {
                    String year = String.valueOf(Integer.valueOf(startYear) + j
                            * 1);
                    years.add(year);
                }
            }
            yearCount = years.size();
            // The last match wins. If the selected year is outside the range, selectedPosition
            // is 0, the first year.
            selectedPosition = 0;
            for (int i = 0; i < yearCount; i++) {
                if (selectedYear.equals(years.get(i))) {
                    selectedPosition = i;
                }
            }
            // The tab adapter receives the position to highlight and scrollListener to report
            // taps.
            calendarAdapter = new PopCalendarAdapter(activity, years,
                    selectedPosition, scrollListener);
            recyclerView.setAdapter(calendarAdapter);
            viewPager.setAdapter(new YearPagerAdapter());
            // Opens on the selected year's page.
            viewPager.setCurrentItem(selectedPosition);
        } catch (Exception e) {
        }
    }

    private void scrollToCurrent() {
        // Positions of the tabs currently on screen, used to decide how to bring the current
        // page's tab into view.
        int firstIndex = layoutManager.findFirstVisibleItemPosition();
        int lastIndex = layoutManager.findLastVisibleItemPosition();
        if (currentPage <= firstIndex) {
            recyclerView.scrollToPosition(currentPage);
        } else if (currentPage <= lastIndex) {
            // getChildAt indexes the visible children, hence currentPage − firstIndex; scrolling
            // by that child's left offset brings its tab to the left edge. Example: first visible
            // 2 and page 4 read child 2.
            int left = recyclerView.getChildAt(currentPage - firstIndex).getLeft();
            recyclerView.scrollBy(left, 0);
            recyclerView.scrollToPosition(currentPage);
        } else {
            recyclerView.scrollToPosition(currentPage);
        }
        // The highlight follows the page in every branch.
        calendarAdapter.setSelectedIndex(currentPage);
    }

    //回调，recyclerview反过来给viewpager设置选中页
    PopCarlerListener scrollListener = new PopCarlerListener() {
        @Override
        public void onYearSelected(int position) {
            // Skips pages that are already shown, so tapping the current year's tab does not set
            // the page again.
            if (viewPager.getCurrentItem() != position) {
                viewPager.setCurrentItem(position);
            }
        }
    };

    class YearPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Gives 0 before buildYears has filled the list.
            if (years == null) {
                return 0;
            } else {
                return years.size();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes the ViewPager drop and re-create every page when the data changes; the cache
            // returns the existing views.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((TransactionTimeView) object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            TransactionTimeView view = null;
            try {
                // Pages are cached by position within one show; each show clears the cache. A cached
                // page only receives the new selectedDate, and keeps the year, popup and month
                // bounds it was built with.
                if (yearViewCache.containsKey(position)) {
                    view = yearViewCache.get(position);
                    view.setSelectedDate(selectedDate);
                } else {
                    view = new TransactionTimeView(activity, years.get(position),
                            popupWindow, startMonth, endMonth, position);
                    // The page receives the total number of years and the selected date.
                    view.setData(years.size(), selectedDate);
                    yearViewCache.put(position, view);
                }
                ((ViewPager) container).addView(view);
            } catch (Exception e) {
            }
            // Null if building the page threw.
            return view;
        }
    }


    public interface PopCarlerListener {
        void onYearSelected(int position);
    }

}
