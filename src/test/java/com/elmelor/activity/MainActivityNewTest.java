package com.elmelor.activity;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dkhelperpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityNewTest {

    @Test
    public void homeLoanAndCardTabsShowTheServersData() throws Exception {
        AppHost.server();
        AppHost.runStartedServices();
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        // home: hot loans and hot cards, the server's lower function row, the banner
        assertTrue(AppHost.runUntil(() -> shows(main, "闪电贷", "工薪贷", "招行青年卡", "中信白金卡"), 10000));
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.QZ)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.afB).getVisibility());

        TabLayout tabs = (TabLayout) main.findViewById(R.id.Rm);
        tabs.getTabAt(1).select();
        // the loan list's rows (their descriptions show only there)
        assertTrue(AppHost.runUntil(() -> shows(main, "最快10分钟放款", "上班族专享低息"), 10000));
        tabs.getTabAt(2).select();
        assertTrue(AppHost.runUntil(() -> shows(main, "新户首选", "招商银行", "中信银行"), 10000));
    }

    private static boolean shows(MainActivityNew main, String... wanted) {
        List<String> texts = new ArrayList<>();
        AppHost.texts(main, texts);
        for (String text : wanted) {
            if (!texts.contains(text)) {
                return false;
            }
        }
        return true;
    }
}
