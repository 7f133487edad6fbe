package com.elmelor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dkhelperpro.R;
import com.elmelor.entity.CaculateCounterNew;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonCounterActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.server();
    }

    @Test
    public void computesMonthlyRepaymentAndOpensDetails() throws Exception {
        // The home service grid opens the calculator with a plain intent (FragmentMainNew, case 6).
        CommonCounterActivity counter = Robolectric.buildActivity(CommonCounterActivity.class).setup().get();
        ((EditText) counter.findViewById(R.id.my)).setText("50");   // 50万
        ((EditText) counter.findViewById(R.id.mE)).setText("4.9");  // 4.9%, default term 30 years

        // Equal instalment: M = P·r·(1+r)^n / ((1+r)^n − 1), r = yearRate / 12.
        double p = 500000, r = 0.049 / 12, f = Math.pow(1 + r, 360);
        double monthly = p * r * f / (f - 1);
        assertEquals(String.format("%,.2f", monthly), ((TextView) counter.findViewById(R.id.ni)).getText().toString());
        assertEquals(String.format("%,.2f", monthly * 360), ((TextView) counter.findViewById(R.id.nj)).getText().toString());
        assertEquals(String.format("%,.2f", monthly * 360 - p), ((TextView) counter.findViewById(R.id.nk)).getText().toString());

        // Equal principal: the first month repays P/n plus a month's interest on all of P.
        ((RadioButton) counter.findViewById(R.id.nf)).setChecked(true);
        assertEquals(String.format("%,.2f", p / 360 + p * r), ((TextView) counter.findViewById(R.id.nq)).getText().toString());
        assertEquals(String.format("%,.2f", p * r * 361 / 2), ((TextView) counter.findViewById(R.id.ns)).getText().toString());

        counter.findViewById(R.id.mA).performClick();
        Intent next = shadowOf(counter).getNextStartedActivity();
        assertEquals(HouseCounterDetails.class.getName(), next.getComponent().getClassName());
        CaculateCounterNew sent = (CaculateCounterNew) next.getSerializableExtra("value");
        assertEquals(360, sent.getLoanMonth());
        Robolectric.buildActivity(HouseCounterDetails.class, next).setup();
    }

    /** Job 16: a calculation saved under a name shows in 我的收藏, opens with its numbers, and is deleted. */
    @Test
    public void savedCalculationListsOpensAndDeletes() throws Exception {
        String token = AppHost.signIn("13700000016");
        CommonCounterActivity counter = Robolectric.buildActivity(CommonCounterActivity.class).setup().get();
        ((EditText) counter.findViewById(R.id.my)).setText("50");
        ((EditText) counter.findViewById(R.id.mE)).setText("4.9");
        String monthly = ((TextView) counter.findViewById(R.id.ni)).getText().toString();
        counter.findViewById(R.id.ef).performClick();
        Dialog naming = ShadowDialog.getLatestDialog();
        ((EditText) find(naming.getWindow().getDecorView(), EditText.class, null)).setText("首套房贷B");
        find(naming.getWindow().getDecorView(), Button.class, "保存").performClick();
        assertTrue(AppHost.runUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // Mine → 我的收藏
        AppHost.runStartedServices();
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        ((ViewPager) main.findViewById(R.id.Rq)).setCurrentItem(3);
        AppHost.runUntil(() -> false, 300);
        main.findViewById(R.id.ahg).performClick();
        CollectionActivity collection = AppHost.opened(CollectionActivity.class);
        ListView list = (ListView) collection.findViewById(R.id.lI);
        assertTrue(AppHost.runUntil(() -> list.getAdapter() != null && list.getChildCount() == 1, 5000));
        List<String> texts = new ArrayList<>();
        AppHost.texts(list.getChildAt(0), texts);
        assertTrue(texts.toString(), texts.contains("首套房贷B") && texts.contains(monthly));

        // opened: the saved amount, term and rate, and the monthly repayment worked out from them
        collection.onWindowFocusChanged(true);
        list.performItemClick(list.getChildAt(0), 0, 0);
        CollectDetialItemActivity detail = AppHost.opened(CollectDetialItemActivity.class);
        assertEquals("50", ((TextView) detail.findViewById(R.id.lt)).getText().toString());
        assertEquals("30年（360期）", ((TextView) detail.findViewById(R.id.lz)).getText().toString());
        assertEquals("4.9", ((TextView) detail.findViewById(R.id.lw)).getText().toString());
        assertEquals(monthly, ((TextView) detail.findViewById(R.id.ni)).getText().toString());

        // long press → confirm: gone from the list and from the server
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.do_).performClick();
        assertTrue(AppHost.runUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(collection.findViewById(R.id.lL).isShown());
        assertEquals(0, AppHost.post("/calculator/myFavorites", token, "{}").getAsJsonArray("content").size());
    }

    /** The first view of this type under root (with this text, if given). */
    private static View find(View root, Class<? extends View> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
