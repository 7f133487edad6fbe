package com.elmelor.activity;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.dkhelperpro.R;
import com.elmelor.entity.MyLoanApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        // the questionnaire answered already
        AppHost.post("/account/profile/save", token, "{\"birthday\":\"1990-01-01\",\"phoneRealName\":\"1\",\"salaryType\":\"1\","
                + "\"workYears\":\"2\",\"shoppingTaobao\":\"1\",\"property\":\"1\",\"degreeEducation\":\"1\",\"pay\":\"1\",\"creditScore\":\"1\"}");

        // the Mine tab's loan-progress row opens the list
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        ((ViewPager) main.findViewById(R.id.Rq)).setCurrentItem(3);
        AppHost.runUntil(() -> false, 300);
        main.findViewById(R.id.afE).performClick();
        ActivityController<MyBorrowMoneyApplyNewActivity1> listScreen = Robolectric.buildActivity(
                MyBorrowMoneyApplyNewActivity1.class, AppHost.openIntent(MyBorrowMoneyApplyNewActivity1.class)).setup().windowFocusChanged(true);
        MyBorrowMoneyApplyNewActivity1 list = listScreen.get();
        ListView rows = (ListView) list.findViewById(R.id.SV);
        List<String> texts = new ArrayList<>();
        assertTrue(AppHost.runUntil(() -> {
            texts.clear();
            AppHost.texts(rows, texts);
            return texts.contains("车主贷");
        }, 5000));

        rows.performItemClick(rows.getChildAt(1), 1, 1);
        listScreen.pause().stop();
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

        // its recommended product applied for (the own form, first choices); 完成 → 暂不查询 brings the open progress
        // page (singleTask) forward; closed, the list shows the new application
        assertTrue(AppHost.runUntil(() -> detail.findViewById(R.id.Ju).isShown(), 5000));
        detail.findViewById(R.id.Ju).performClick();
        progress.pause().stop();
        FindLoanDetailActivity product = AppHost.opened(FindLoanDetailActivity.class);
        assertTrue(AppHost.runUntil(() -> "闪电贷".contentEquals(((TextView) product.findViewById(R.id.wZ)).getText()), 5000));
        LoanApplicationNewActivityTest.applyOwnForm(product, null);
        SubmitSuccessWantLoanActivity success = AppHost.awaitOpened(SubmitSuccessWantLoanActivity.class);
        success.findViewById(R.id.aom).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.WU).performClick();
        progress.restart().newIntent(AppHost.awaitIntent(MyLoanProgressCheckDetailNewActivity.class)).resume();
        progress.pause().stop().destroy();
        listScreen.restart().resume();
        assertTrue(AppHost.runUntil(() -> {
            texts.clear();
            AppHost.texts(rows, texts);
            return texts.contains("闪电贷");
        }, 5000));

        // back on the list just closes it (no second main screen)
        list.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(list.isFinishing());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /** A long press on the row after the applications (the list's footer) asks nothing and leaves the list open. */
    @Test
    public void longPressOnTheFooterRowLeavesTheListOpen() throws Exception {
        AppHost.runStartedServices();
        String token = AppHost.signIn("13911110012");
        AppHost.post("/loan/loanH5", token, "{\"productId\":\"103\"}");
        MyBorrowMoneyApplyNewActivity1 list = Robolectric.buildActivity(MyBorrowMoneyApplyNewActivity1.class).setup().windowFocusChanged(true).get();
        ListView rows = (ListView) list.findViewById(R.id.SV);
        List<String> texts = new ArrayList<>();
        assertTrue(AppHost.runUntil(() -> {
            texts.clear();
            AppHost.texts(rows, texts);
            return texts.contains("车主贷");
        }, 5000));
        int footer = rows.getCount() - 1;
        assertFalse(rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(footer), footer, footer));
        assertFalse(list.isFinishing());
    }
}
