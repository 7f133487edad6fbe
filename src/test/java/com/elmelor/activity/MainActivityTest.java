package com.elmelor.activity;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.dkhelperpro.R;
import com.elmelor.entity.HotLoanListContent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.server();
    }

    /** The old shell opens on its home tab; the home's hot loans (request key 1009) come from the server; each tab opens. */
    @Test
    public void opensWithTabsAndHotLoansFromServer() throws Exception {
        AppHost.runStartedServices();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.pC);
        List<String> texts = new ArrayList<>();
        AppHost.texts(tabs, texts);
        assertEquals("[Lq, Lr, Lp, Ls]", texts.toString());

        ListView hotLoans = (ListView) main.findViewById(R.id.tD);
        assertTrue(AppHost.runUntil(() -> names(hotLoans).contains("闪电贷"), 5000));
        assertEquals("[闪电贷, 工薪贷]", names(hotLoans).toString());

        for (int i = 1; i < 4; i++) {
            tabs.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(MainActivity.fragments[i].isVisible());
        }
    }

    /** The old shell's helper tab shows its nine-cell tool grid; the house-loan cell opens the house calculator. */
    @Test
    public void helperTabGridOpensHouseCalculator() throws Exception {
        AppHost.runStartedServices();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.pC)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) main.findViewById(R.id.AY);
        assertEquals(9, grid.getAdapter() == null ? 0 : grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        AppHost.openIntent(HouseCounterActivity.class);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((HotLoanListContent) list.getAdapter().getItem(i)).getProductName());
        }
        return names;
    }
}
