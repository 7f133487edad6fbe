package com.elmelor.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dkhelperpro.R;
import com.elmelor.activity.AppHost;
import com.elmelor.activity.CarCounterActivity;
import com.elmelor.activity.ExpertAnswerActivity;
import com.elmelor.activity.FindLoanDetailActivity;
import com.elmelor.activity.HouseCounterActivity;
import com.elmelor.activity.MainActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentMainNewTest {

    @Test
    public void bannerTurnsEveryFiveSecondsAndOpensTheBannerShown() throws Exception {
        AppHost.server();
        AppHost.runStartedServices();
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        ViewPager pager = (ViewPager) ((ConvenientBanner<?>) main.findViewById(R.id.nb)).getChildAt(0);
        assertTrue(AppHost.runUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1, 10000));
        int first = pager.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(first + 1, pager.getCurrentItem());

        // once the page has slid in, a tap on it opens the second banner of the stand-in's list: its loan 101
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll(); // what a drawn frame does
        pager.computeScroll();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                page.performClick();
            }
        }
        Intent open = AppHost.openIntent(FindLoanDetailActivity.class);
        assertEquals(101, open.getIntExtra("ProductID", 0));
    }

    /** Type 6 in the home grid opens the screen the server names: the stand-in's calculators and 专家答疑. */
    @Test
    public void gridEntriesOpenTheScreensTheServerNames() throws Exception {
        AppHost.server();
        AppHost.runStartedServices();
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        GridView grid = (GridView) main.findViewById(R.id.QT);
        assertTrue(AppHost.runUntil(() -> grid.getChildCount() == 8, 10000));
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        AppHost.awaitOpened(HouseCounterActivity.class);
        grid.performItemClick(grid.getChildAt(5), 5, 5);
        AppHost.awaitOpened(CarCounterActivity.class);
        grid.performItemClick(grid.getChildAt(6), 6, 6);
        AppHost.awaitOpened(ExpertAnswerActivity.class);
    }
}
