package com.elmelor.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.dkhelperpro.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The message centre lists the loan notices; a refused application opens as its notice with the reasons and other products. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.server();
    }

    @Test
    public void loanNoticeShowsTheRefusalAndItsReasons() throws Exception {
        String token = AppHost.signIn("13700000018");
        // an application (the Paipai form's) the lender stand-in refuses (no real-name check)
        AppHost.post("/loan/paipai", token, "{\"productId\":\"102\",\"applyAmount\":\"20000\"}");

        MessageActivity center = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView rows = (ListView) center.findViewById(R.id.SV);
        // header row, notices, activities, loan notices, footer row
        assertTrue(AppHost.runUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 5, 5000));
        rows.performItemClick(null, 3, 0);

        LoanInformListActivity list = AppHost.opened(LoanInformListActivity.class);
        RecyclerView notices = (RecyclerView) list.findViewById(R.id.Nt);
        assertTrue(AppHost.runUntil(() -> notices.getAdapter() != null && notices.getChildCount() == 1, 5000));
        notices.getChildAt(0).performClick();

        LoanInformActivity notice = AppHost.opened(LoanInformActivity.class);
        List<String> texts = new ArrayList<>();
        assertTrue(AppHost.runUntil(() -> {
            texts.clear();
            AppHost.texts(notice, texts);
            return texts.contains("工薪贷产品未通过审核") && texts.contains("闪电贷");
        }, 5000));
        assertTrue(texts.toString(), texts.contains("1.未满足条件：实名认证"));
        // the products it recommends leave out the one refused
        assertFalse(texts.toString(), texts.contains("工薪贷"));
    }
}
