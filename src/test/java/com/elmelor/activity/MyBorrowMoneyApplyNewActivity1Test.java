package com.elmelor.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.dkhelperpro.R;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.entity.MyLoanApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyBorrowMoneyApplyNewActivity1Test {

    @Test
    public void listsTheApplicationsAndOpensTheProgressOfOne() throws Exception {
        AppHost.runStartedServices();
        String token = AppHost.signIn("13911110011");
        // an application handed to a partner lender (车主贷)
        AppHost.post("/loan/loanH5", token, "{\"productId\":\"103\"}");

        // the Mine tab's loan-progress row opens the list
        Intent intent = new Intent(DkHelperAppaction.getInstance(), MyBorrowMoneyApplyNewActivity1.class)
                .putExtra("source_page", "我的页|贷款进度查询").putExtra("source_click", "贷款进度查询");
        MyBorrowMoneyApplyNewActivity1 list = Robolectric.buildActivity(MyBorrowMoneyApplyNewActivity1.class, intent)
                .setup().windowFocusChanged(true).get();
        ListView rows = (ListView) list.findViewById(R.id.SV);
        List<String> texts = new ArrayList<>();
        assertTrue(AppHost.runUntil(() -> {
            texts.clear();
            AppHost.texts(rows, texts);
            return texts.contains("车主贷");
        }, 5000));

        rows.performItemClick(rows.getChildAt(1), 1, 1);
        ActivityController<MyLoanProgressCheckDetailNewActivity> progress = Robolectric.buildActivity(
                MyLoanProgressCheckDetailNewActivity.class, AppHost.openIntent(MyLoanProgressCheckDetailNewActivity.class)).setup();
        MyLoanProgressCheckDetailNewActivity detail = progress.get();
        MyLoanApplicationInfo shown = (MyLoanApplicationInfo) detail.getIntent().getSerializableExtra("productDetail");
        assertEquals("103", shown.getProductId());
        texts.clear();
        AppHost.texts(detail, texts);
        assertTrue(texts.toString(), texts.contains("车主贷"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains(shown.getApplyDate())));
        assertFalse(detail.findViewById(R.id.er).isShown());

        // the progress page closed, back on the list just closes it (no second main screen)
        progress.pause().stop().destroy();
        list.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(list.isFinishing());
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
