package com.elmelor.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dkhelperpro.R;
import com.elmelor.activity.AppHost;
import com.elmelor.activity.FindLoadDetialActivity;
import com.elmelor.activity.FindLoanDetailActivity;
import com.elmelor.activity.MainActivityNew;
import com.elmelor.entity.FindLoadListContent;
import com.elmelor.entity.FindLoadTime;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentFindLoanTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.server();
    }

    /** Loan tab: the type filter narrows the list, a row opens the detail, which works out the monthly repayment. */
    @Test
    public void typeFilterNarrowsListAndRowOpensDetail() throws Exception {
        AppHost.runStartedServices();
        ActivityController<MainActivityNew> shown = Robolectric.buildActivity(MainActivityNew.class).setup();
        MainActivityNew main = shown.get();
        ((ViewPager) main.findViewById(R.id.Rq)).setCurrentItem(1);
        FragmentFindLoan tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentFindLoan) {
                tab = (FragmentFindLoan) f;
            }
        }
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.wv);
        assertTrue(AppHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11, 5000));

        // type filter → "车贷" (code 3): only the car-owner loan is left
        tab.getView().findViewById(R.id.ww).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView options = (RecyclerView) pop.getContentView().findViewById(R.id.WK);
        assertTrue(pop.isShowing());
        layOut(pop.getContentView());
        options.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.Wu).performClick();
        assertTrue(AppHost.runUntil(() -> list.getAdapter().getItemCount() == 2, 5000));
        layOut(list);

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.Ho).performClick();
        FindLoanDetailActivity page = AppHost.opened(FindLoanDetailActivity.class);
        assertEquals(103, page.getIntent().getIntExtra("ProductID", -1));
        TextView title = (TextView) page.findViewById(R.id.wZ);
        assertTrue(AppHost.runUntil(() -> "车主贷".contentEquals(title.getText()), 5000));
        // 100000 over 24 months at 0.68% a month, equal instalments
        assertEquals("4,530.03", ((TextView) page.findViewById(R.id.xh)).getText().toString());
        // closed, so its tab's list replies (one event class for every instance) don't reach the next test's tab
        shown.pause().stop().destroy();
    }

    /** Home "小额速贷" (type 1, type code 2) opens the loan tab narrowed to that type; "找贷款" (type 9) clears it. */
    @Test
    public void homeFunctionOpensTabFilteredByItsType() throws Exception {
        AppHost.runStartedServices();
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.Rq);
        GridView top = (GridView) main.findViewById(R.id.QT);
        RecyclerView down = (RecyclerView) main.findViewById(R.id.QZ);
        assertTrue(AppHost.runUntil(() -> top.getChildCount() == 8 && down.getAdapter().getItemCount() == 2, 10000));
        layOut(down);
        down.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.QA).performClick();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.wv);
        assertTrue(AppHost.runUntil(() -> pager.getCurrentItem() == 1 && list.getAdapter() != null
                && list.getAdapter().getItemCount() == 2, 5000));
        pager.setCurrentItem(0);
        top.performItemClick(top.getChildAt(0), 0, 0);
        assertTrue(AppHost.runUntil(() -> list.getAdapter().getItemCount() == 11, 5000));
    }

    /** A layout pass, as the window's next frame would run it. */
    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /**
     * The old loan list's detail, opened as a row of that list opens it (闪电贷 at "0.0098" a month, 5 (ten thousand)
     * over 12 months): the amount as given, the year rate as 12 months of the month rate, and the interest and month
     * payment worked out at the month rate itself.
     */
    @Test
    public void oldListDetailShowsTheLoanWorkedOutAtTheMonthRate() throws Exception {
        FindLoadListContent product = new FindLoadListContent();
        product.setProductId(101);
        product.setProductName("闪电贷");
        product.setMonthRate("0.0098");
        FindLoadTime time = new FindLoadTime();
        time.setOptAttr("12");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindLoadDetialActivity.class)
                .putExtra("productId", product).putExtra("FindLoadTime", time)
                .putExtra("productCode", "0000").putExtra("money", "5.0");
        FindLoadDetialActivity page = Robolectric.buildActivity(FindLoadDetialActivity.class, intent).setup().get();
        assertEquals("5.0", ((TextView) page.findViewById(R.id.uX)).getText().toString());
        assertEquals(11.76, Float.parseFloat(((TextView) page.findViewById(R.id.vd)).getText().toString()), 0.001);
        assertEquals(3241.93, Double.parseDouble(((TextView) page.findViewById(R.id.uU)).getText().toString()), 0.01);
        String payment = ((TextView) page.findViewById(R.id.vn)).getText().toString();
        assertEquals(payment, 4436.83, Double.parseDouble(payment), 0.01);
    }
}
