/*
 * Runs a three-page swipeable guide with a row of dots marking the current page, and leaves it
 * only through a button on the last page. initViews finds the pager and dot container, and
 * initData fills the pager with three inflated layouts and draws the dots from these fields. The
 * pager's page-change listener redraws the dots on each page selection. The start button writes
 * the string "1" through LastingSharedPref, opens MainActivityNew and finishes this activity,
 * while the back key is swallowed.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elmelor.data.LastingSharedPref;
import com.dkhelperpro.R;

import java.util.ArrayList;

public class LeadActivity extends BaseActivity {
    private ViewPager pageViewpager;
    private ArrayList<View> listViews;
    private View start;
    private LinearLayout indicatorLayout;
    /**
     * Holds the activity itself so the anonymous click listener below can use it where `this`
     * would mean the listener.
     */
    private Context context = this;

    @Override
    protected void initViews() {

        pageViewpager = (ViewPager) findViewById(R.id.IQ);
        indicatorLayout = (LinearLayout) findViewById(R.id.IP);

    }

    @Override
    protected void initData() {

        FrameLayout firstPage = (FrameLayout) getLayoutInflater().inflate(R.layout.iM, null);
        FrameLayout secondPage = (FrameLayout) getLayoutInflater().inflate(R.layout.iN, null);
        FrameLayout thirdPage = (FrameLayout) getLayoutInflater().inflate(R.layout.iO, null);
        // The start button is looked up only in the third page, so only the last page offers a way
        // out of the guide.
        start = thirdPage.findViewById(R.id.dE);
        start.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Written before the navigation, so the flag is stored even though finish follows.
                LastingSharedPref.getInstance(context).setShowLead("1");
                Intent intent = new Intent();
                intent.setClass(context, MainActivityNew.class);
                startActivity(intent);
                // Finishing keeps the guide off the back stack, so backing out of MainActivityNew
                // does not return here.
                finish();
            }
        });

        // List order is page order; the adapter indexes this list directly by pager position.
        listViews = new ArrayList<View>();
        listViews.add(firstPage);
        listViews.add(secondPage);
        listViews.add(thirdPage);

        indicatorLayout.removeAllViews();// 清空之前的点
        // The dot count is fixed at 3 here and in onPageSelected, so it must change along with the
        // number of pages in listViews.
        for (int i = 0; i < 3; i++) {
            // 点布局属性
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // 创建移动的“点”
            layoutParams.setMargins(4, 0, 4, 0);

            ImageView dot = new ImageView(this);
            // 第一个点（知道当前的位置）
            if (i == pageViewpager.getCurrentItem()) {
                dot.setBackgroundResource(R.drawable.rt);
            } else {
                dot.setBackgroundResource(R.drawable.rp);
            }
            indicatorLayout.addView(dot, layoutParams);// 动态添加一个点
        }

        pageViewpager.setAdapter(new WelcomeViewPagerAdapter());
        pageViewpager.setOnPageChangeListener(new WelcomeOnPageChangeListener());

    }

    @Override
    protected void initListeners() {

    }

    class WelcomeOnPageChangeListener implements OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

            // Dots are rebuilt from scratch rather than toggled; for position 2 the loop yields
            // rp, rp, rt.
            indicatorLayout.removeAllViews();// 清空之前的点
            for (int i = 0; i < 3; i++) {
                // 点布局属性
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // 创建移动的“点”
                layoutParams.setMargins(4, 0, 4, 0);
                ImageView dot = new ImageView(LeadActivity.this);
                // 当前位置的点
                if (i == position) {
                    dot.setBackgroundResource(R.drawable.rt);
                } else {
                    dot.setBackgroundResource(R.drawable.rp);
                }
                indicatorLayout.addView(dot, layoutParams);// 动态添加一个点
            }

        }

    }

    class WelcomeViewPagerAdapter extends PagerAdapter {

        // 界面列表
        @Override
        public int getCount() {

            return listViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // Each page view is its own key, because instantiateItem returns the view it adds.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // super returns POSITION_UNCHANGED (-1), and Java's remainder keeps the sign, so -1 %
            // 3 is -1 and pages are never treated as moved.
            return super.getItemPosition(object) % listViews.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {

            ((ViewPager) container).removeView(listViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {

            ((ViewPager) container).addView(listViews.get(position));

            // Returns the same cached view that was added, which is what isViewFromObject compares
            // against.
            return listViews.get(position);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.iR;
    }

    @Override
    protected String getPageName() {
        return "引导页";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // The back key is reported as consumed and never reaches super, so the start button is the
        // only exit.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 引导页屏蔽返回键
                flag = true;
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }
}
