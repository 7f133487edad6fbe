package com.elmelor.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dkhelperpro.R;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.entity.FindLoanDetailTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kankan.wheel.widget.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoanApplicationNewActivityTest {

    /** The own form of product 0000, from its detail page; a choice on each step; the application is in "my loans". */
    @Test
    public void formIsSubmittedAndTheApplicationListed() throws Exception {
        String token = signedInAfterQuestionnaire("13700000061");

        // the product picked from a loan category list
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ProductSortActivity.class).putExtra("sortId", 1);
        ActivityController<ProductSortActivity> sortScreen = Robolectric.buildActivity(ProductSortActivity.class, open).setup();
        ProductSortActivity sort = sortScreen.get();
        RecyclerView products = (RecyclerView) sort.findViewById(R.id.product_sort_recycler);
        assertTrue(AppHost.runUntil(() -> products.getChildCount() > 1, 5000));
        products.getChildAt(1).performClick();
        FindLoanDetailActivity detail = AppHost.opened(FindLoanDetailActivity.class);
        assertTrue(AppHost.runUntil(() -> "闪电贷".contentEquals(((TextView) detail.findViewById(R.id.wZ)).getText()), 5000));
        detail.findViewById(R.id.wL).performClick();
        assertTrue(AppHost.runUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 5000));
        LoanApplicationNewActivity form = AppHost.opened(LoanApplicationNewActivity.class);

        // step 1: name, age, income; the loan use picked on its wheel
        ((EditText) form.findViewById(R.id.Ou)).setText("张三");
        ((EditText) form.findViewById(R.id.LG)).setText("30");
        ((EditText) form.findViewById(R.id.Os)).setText("8000");
        form.findViewById(R.id.OC).performClick();
        pickSecond(R.id.Wh, R.id.Wf);
        assertEquals("装修", ((TextView) form.findViewById(R.id.Op)).getText().toString());
        String amount = ((EditText) form.findViewById(R.id.Oq)).getText().toString();
        form.findViewById(R.id.On).performClick();

        // step 2: the career picked on its wheel, then submitted
        assertTrue(AppHost.runUntil(() -> form.findViewById(R.id.OJ) != null && form.findViewById(R.id.OJ).isShown(), 5000));
        form.findViewById(R.id.OK).performClick();
        pickSecond(R.id.Wh, R.id.Wf);
        assertEquals("个体户", ((TextView) form.findViewById(R.id.OK)).getText().toString());
        form.findViewById(R.id.OJ).performClick();
        assertTrue(AppHost.runUntil(() -> shadowOf(form).peekNextStartedActivity() != null, 5000));
        SubmitSuccessWantLoanActivity success = AppHost.opened(SubmitSuccessWantLoanActivity.class);

        // the credit report declined: no failed application waits, so the result page returns to the list the product
        // came from; the return carries no data: the open list (singleTask) is brought forward with it and keeps its rows
        success.findViewById(R.id.aom).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.WU).performClick();
        Intent back = AppHost.awaitIntent(ProductSortActivity.class);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, sort.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        sortScreen.pause().stop().restart().newIntent(back).resume();
        assertEquals(3, products.getAdapter().getItemCount());

        // "my loans" lists it, once; it holds the amount of the form
        Intent mine = new Intent(DkHelperAppaction.getInstance(), MyBorrowMoneyApplyNewActivity1.class)
                .putExtra("source_page", "我的页|贷款进度查询").putExtra("source_click", "贷款进度查询");
        MyBorrowMoneyApplyNewActivity1 list = Robolectric.buildActivity(MyBorrowMoneyApplyNewActivity1.class, mine)
                .setup().windowFocusChanged(true).get();
        ListView rows = (ListView) list.findViewById(R.id.SV);
        assertTrue(AppHost.runUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1, 5000));
        List<String> texts = new ArrayList<>();
        AppHost.texts(rows, texts);
        assertEquals(texts.toString(), 1, texts.stream().filter("闪电贷"::equals).count());
        String applied = AppHost.post("/loan/myLoanApplyList", token, "{}").toString();
        assertTrue(applied, applied.contains("\"applyAmount\":\"" + amount + "\""));
    }

    /** A refused application's page waits; after a row's application, 完成 → 暂不查询, its rows open what they show. */
    @Test
    public void failedPageReturnedToOpensTheProductsItShows() throws Exception {
        signedInAfterQuestionnaire("13700000062");

        // 闪电贷 asked above its range is refused; its page of other products is left by back (closed, its list saved)
        applyOwnForm(Robolectric.buildActivity(FindLoanDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                FindLoanDetailActivity.class).putExtra("ProductName", "闪电贷").putExtra("ProductID", 101)).setup().get(), "30000");
        ActivityController<LoanApplicationTwoActivity> closed = failedPage();
        closed.get().onKeyDown(KeyEvent.KEYCODE_BACK, null);
        closed.pause().stop().destroy();

        // 工薪贷 without a real-name check is refused: its page waits
        PPLoanActivity pp = Robolectric.buildActivity(PPLoanActivity.class, new Intent(RuntimeEnvironment.getApplication(), PPLoanActivity.class)
                .putExtra("loantime", new ArrayList<>(Arrays.asList(new FindLoanDetailTime("月", "12", "0.0075"),
                        new FindLoanDetailTime("月", "24", "0.0072"))))
                .putExtra("loanAmount", "50000").putExtra("loanName", "工薪贷").putExtra("timeNew", "24个月")
                .putExtra("productCode", "DMPB65844629").putExtra("productId", "102")).setup().get();
        ((EditText) pp.findViewById(R.id.Ym)).setText("张三");
        ((EditText) pp.findViewById(R.id.Ya)).setText("30");
        ((EditText) pp.findViewById(R.id.Yk)).setText("8000");
        pp.findViewById(R.id.Yc).performClick();
        ActivityController<LoanApplicationTwoActivity> waiting = failedPage();
        ListView rows = (ListView) waiting.get().findViewById(R.id.OZ);

        // its first row applied for and accepted; 完成 → 暂不查询 brings the waiting page (singleTask) forward
        rows.performItemClick(null, 0, 0);
        applyOwnForm(AppHost.awaitOpened(FindLoanDetailActivity.class), null);
        SubmitSuccessWantLoanActivity success = AppHost.awaitOpened(SubmitSuccessWantLoanActivity.class);
        success.findViewById(R.id.aom).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.WU).performClick();
        waiting.pause().stop().restart().newIntent(AppHost.awaitIntent(LoanApplicationTwoActivity.class)).resume();
        // the row it shows first (闪电贷; the closed page's first row was 车主贷) opens that product
        String shown = ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.awu)).getText().toString();
        rows.performItemClick(null, 0, 0);
        assertEquals(shown, AppHost.openIntent(FindLoanDetailActivity.class).getStringExtra("ProductName"));
    }

    /** A user signed in with the questionnaire answered already, the main screen having loaded the forms' choice lists. */
    private static String signedInAfterQuestionnaire(String phone) throws Exception {
        AppHost.server();
        AppHost.runStartedServices();
        String token = AppHost.signIn(phone);
        AppHost.post("/account/profile/save", token, "{\"birthday\":\"1990-01-01\",\"phoneRealName\":\"1\",\"salaryType\":\"1\","
                + "\"workYears\":\"2\",\"shoppingTaobao\":\"1\",\"property\":\"1\",\"degreeEducation\":\"1\",\"pay\":\"1\",\"creditScore\":\"1\"}");
        Robolectric.buildActivity(MainActivityNew.class).setup();
        AppHost.runUntil(() -> false, 2000);
        return token;
    }

    /** The own form of the product a detail page shows, steps 1 and 2 filled in (the amount changed if given) and submitted. */
    static void applyOwnForm(FindLoanDetailActivity detail, String amount) throws Exception {
        assertTrue(AppHost.runUntil(() -> ((TextView) detail.findViewById(R.id.wZ)).getText().length() > 0, 5000));
        detail.findViewById(R.id.wL).performClick();
        assertTrue(AppHost.runUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 5000));
        LoanApplicationNewActivity form = AppHost.opened(LoanApplicationNewActivity.class);
        ((EditText) form.findViewById(R.id.Ou)).setText("张三");
        ((EditText) form.findViewById(R.id.LG)).setText("30");
        ((EditText) form.findViewById(R.id.Os)).setText("8000");
        if (amount != null) {
            ((EditText) form.findViewById(R.id.Oq)).setText(amount);
        }
        form.findViewById(R.id.OC).performClick();
        pickSecond(R.id.Wh, R.id.Wf);
        form.findViewById(R.id.On).performClick();
        assertTrue(AppHost.runUntil(() -> form.findViewById(R.id.OJ) != null && form.findViewById(R.id.OJ).isShown(), 5000));
        form.findViewById(R.id.OK).performClick();
        pickSecond(R.id.Wh, R.id.Wf);
        form.findViewById(R.id.OJ).performClick();
    }

    /** The failed page the app opens, once its list of other products has loaded. */
    private static ActivityController<LoanApplicationTwoActivity> failedPage() throws Exception {
        ActivityController<LoanApplicationTwoActivity> page = Robolectric.buildActivity(LoanApplicationTwoActivity.class,
                AppHost.awaitIntent(LoanApplicationTwoActivity.class)).setup();
        ListView rows = (ListView) page.get().findViewById(R.id.OZ);
        assertTrue(AppHost.runUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1, 5000));
        return page;
    }

    /** Drags the latest picker's wheel up by one row and confirms. */
    private static void pickSecond(int wheelId, int confirmId) throws Exception {
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        WheelView wheel = (WheelView) picker.getContentView().findViewById(wheelId);
        assertTrue(AppHost.runUntil(() -> wheel.getHeight() > 0, 2000));
        int row = wheel.getHeight() / 5;
        long t = SystemClock.uptimeMillis();
        for (int step = 0; step <= 2; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * step, action, 10, 4 * row - Math.min(step, 1) * row, 0));
        }
        assertEquals(1, wheel.getCurrentItem());
        picker.getContentView().findViewById(confirmId).performClick();
    }
}
