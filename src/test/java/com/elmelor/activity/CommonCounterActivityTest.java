package com.elmelor.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dkhelperpro.R;
import com.elmelor.entity.CaculateCounterNew;
import com.elmelor.listener.ListenerManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonCounterActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.server();
    }

    @Before
    public void noScreensOfTheLastTest() {
        // the calculators keep their collect-name listeners in a static map until destroyed
        ListenerManager.collectNameListeners.clear();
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
        assertFalse(counter.findViewById(R.id.ni).isShown());
        assertEquals(String.format("%,.2f", p / 360 + p * r), ((TextView) counter.findViewById(R.id.nq)).getText().toString());
        assertEquals(String.format("%,.2f", p * r * 361 / 2), ((TextView) counter.findViewById(R.id.ns)).getText().toString());

        counter.findViewById(R.id.mA).performClick();
        Intent next = shadowOf(counter).getNextStartedActivity();
        assertEquals(HouseCounterDetails.class.getName(), next.getComponent().getClassName());
        CaculateCounterNew sent = (CaculateCounterNew) next.getSerializableExtra("value");
        assertEquals(360, sent.getLoanMonth());
        Robolectric.buildActivity(HouseCounterDetails.class, next).setup();
    }

    /** A calculation saved under a name shows in 我的收藏, opens with its numbers, and is deleted. */
    @Test
    public void savedCalculationListsOpensAndDeletes() throws Exception {
        String token = AppHost.signIn("13700000016");
        CommonCounterActivity counter = Robolectric.buildActivity(CommonCounterActivity.class).setup().get();
        ((EditText) counter.findViewById(R.id.my)).setText("50");
        ((EditText) counter.findViewById(R.id.mE)).setText("4.9");
        String monthly = ((TextView) counter.findViewById(R.id.ni)).getText().toString();
        counter.findViewById(R.id.ef).performClick();
        saveAs("首套房贷B");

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

    /** The same from the house and the car calculator (their own request stack): saved, listed, opened with their numbers. */
    @Test
    public void houseAndCarCalculationsListAndOpen() throws Exception {
        AppHost.signIn("13700000116");
        ActivityController<HouseCounterActivity> house = Robolectric.buildActivity(HouseCounterActivity.class).setup();
        ((EditText) house.get().findViewById(R.id.tE)).setText("100");   // 100万, 30% down, 30 years at the first rate
        String houseMonthly = ((TextView) house.get().findViewById(R.id.arN)).getText().toString();
        assertFalse(house.get().findViewById(R.id.arD).isShown() || house.get().findViewById(R.id.tG).isShown());
        ((RadioButton) house.get().findViewById(R.id.abp)).setChecked(true); // equal principal: 70万/360 + a month's interest
        assertFalse(house.get().findViewById(R.id.arN).isShown());
        assertEquals(String.format("%,.2f", 700000 / 360.0 + 700000 * 0.049 / 12), ((TextView) house.get().findViewById(R.id.arD)).getText().toString());
        ((RadioButton) house.get().findViewById(R.id.abq)).setChecked(true);
        house.get().findViewById(R.id.ee).performClick();
        saveAs("房贷A");
        house.pause().stop();

        ActivityController<CarCounterActivity> car = Robolectric.buildActivity(CarCounterActivity.class).setup();
        ((EditText) car.get().findViewById(R.id.gg)).setText("20");      // 20万, 30% down, 3 years
        String carMonthly = ((TextView) car.get().findViewById(R.id.hs)).getText().toString();
        assertFalse(car.get().findViewById(R.id.fU).isShown()); // the insurance tab's premiums show on its tab only
        car.get().findViewById(R.id.dQ).performClick();
        assertTrue(car.get().findViewById(R.id.fU).isShown() && !car.get().findViewById(R.id.gU).isShown());
        car.get().findViewById(R.id.dP).performClick();
        saveAs("车贷D");
        ((TabLayout) car.get().findViewById(R.id.gp)).getTabAt(1).select(); // 全款购车
        assertTrue(AppHost.runUntil(() -> car.get().findViewById(R.id.yz) != null, 5000));
        assertFalse(car.get().findViewById(R.id.yz).isShown());
        car.pause().stop();

        CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        ListView list = (ListView) collection.findViewById(R.id.lI);
        assertTrue(AppHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 5000));
        collection.onWindowFocusChanged(true);
        String[][] saved = {{"车贷D", carMonthly, "贷款购车"}, {"房贷A", houseMonthly, "商业购房贷款"}}; // newest first
        int[] hidden = {R.id.fU, R.id.arD}; // the insurance tab's and the equal-principal results start hidden
        for (int i = 0; i < saved.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            List<String> texts = new ArrayList<>();
            AppHost.texts(row, texts);
            assertTrue(texts.toString(), texts.contains(saved[i][0]) && texts.contains(saved[i][1]));
            list.getOnItemClickListener().onItemClick(list, row, i, i);
            CollectDetialItemActivity detail = AppHost.opened(CollectDetialItemActivity.class);
            texts.clear();
            AppHost.texts(detail, texts);
            assertTrue(texts.toString(), texts.contains(saved[i][2]) && texts.contains(saved[i][1]));
            assertFalse(detail.findViewById(hidden[i]).isShown());
        }
    }

    /** House calculator: a 3-year term takes the 3-year base rate (4.75%, not the 30-year 4.90%); the payment follows. */
    @Test
    public void houseTermTakesTheRateOfItsBand() throws Exception {
        HouseCounterActivity house = Robolectric.buildActivity(HouseCounterActivity.class).setup().get();
        ((EditText) house.findViewById(R.id.tE)).setText("100");   // 100万, 30% down: 70万 at the first rate
        house.findViewById(R.id.avi).performClick();
        View term = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) term.findViewById(R.id.WT)).setCurrentItem(3); // 3年
        ((WheelView) term.findViewById(R.id.WS)).setCurrentItem(0); // 0月
        term.findViewById(R.id.eP).performClick();

        assertEquals("3年(36期)", ((TextView) house.findViewById(R.id.avi)).getText().toString());
        double p = 700000, r = 0.0475 / 12, f = Math.pow(1 + r, 36);
        assertEquals(String.format("%,.2f", p * r * f / (f - 1)), ((TextView) house.findViewById(R.id.arN)).getText().toString());
    }

    /** The car calculator's insurance picker opens on the row chosen before: confirmed unchanged, it keeps that row. */
    @Test
    public void carInsurancePickerKeepsTheChosenRow() throws Exception {
        CarCounterActivity car = Robolectric.buildActivity(CarCounterActivity.class).setup().get();
        ((EditText) car.findViewById(R.id.gg)).setText("20");
        car.findViewById(R.id.dQ).performClick();
        TextView vesselTax = (TextView) car.findViewById(R.id.gW);   // 车船使用费, 300 for the first row
        assertEquals("300", vesselTax.getText().toString());
        // the wheel turned to its last row (4.0L以上, 5280) and confirmed
        vesselTax.performClick();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View wheel = picker.findViewById(R.id.Wh);
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 0, 0));
        picker.findViewById(R.id.Wf).performClick();
        assertEquals("5,280", vesselTax.getText().toString());
        // opened again and confirmed without turning
        vesselTax.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.Wf).performClick();
        assertEquals("5,280", vesselTax.getText().toString());
    }

    /** Names the calculation in the open collect dialog and saves it. */
    private static void saveAs(String name) throws Exception {
        View naming = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) find(naming, EditText.class, null)).setText(name);
        ShadowToast.reset();
        find(naming, Button.class, "保存").performClick();
        assertTrue(AppHost.runUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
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
