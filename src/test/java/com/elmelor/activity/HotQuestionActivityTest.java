package com.elmelor.activity;

import android.support.design.widget.TabLayout;

import com.dkhelperpro.R;
import com.elmelor.views.pulltorefresh.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HotQuestionActivityTest {

    @Test
    public void mineTabsHotQuestionsRowListsTheServersQuestionsAndOpensOnesAnswer() throws Exception {
        AppHost.runStartedServices();
        // the list is for signed-in users (others see its sign-in prompt)
        AppHost.signIn("13800000201");
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        ((TabLayout) main.findViewById(R.id.Rm)).getTabAt(3).select();
        main.findViewById(R.id.agn).performClick();
        HotQuestionActivity hot = AppHost.opened(HotQuestionActivity.class);
        List<String> texts = new ArrayList<>();
        assertTrue(AppHost.runUntil(() -> {
            texts.clear();
            AppHost.texts(hot, texts);
            return texts.contains("征信有逾期还能申请贷款吗");
        }, 10000));
        assertTrue(texts.contains("热门问题"));

        // a question opens its detail with the expert's answer
        XListView list = (XListView) hot.findViewById(R.id.Bu);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        HotQuestionDetailActivity detail = AppHost.opened(HotQuestionDetailActivity.class);
        assertTrue(AppHost.runUntil(() -> {
            texts.clear();
            AppHost.texts(detail, texts);
            return texts.contains("少量且已结清的逾期影响有限，保持按时还款两年后记录的影响会明显降低。");
        }, 10000));
    }
}
