package com.elmelor.ui.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dkhelperpro.R;
import com.elmelor.activity.AppHost;
import com.elmelor.activity.CreditCardDetailActivity;
import com.elmelor.activity.CreditCardListActivity;
import com.elmelor.activity.MainActivityNew;
import com.elmelor.activity.WebBrowser;
import com.elmelor.adapter.CreditCardAadpter;
import com.elmelor.entity.CreditCardInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentCreditCardTest {

    @Test
    public void cardTabListsCardsOpensDetailAndApplyPage() throws Exception {
        AppHost.server();
        AppHost.signIn("13900001414");
        AppHost.runStartedServices(); // the app's start-up service (image loader and SDKs)
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        ((TabLayout) main.findViewById(R.id.Rm)).getTabAt(2).select();
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentCreditCard) {
                tab = f.getView();
            }
        }
        ListView hotCards = (ListView) tab.findViewById(R.id.Ql);
        assertTrue(AppHost.runUntil(() -> hotCards.getAdapter() != null && hotCards.getAdapter().getCount() > 0, 5000));
        tab.findViewById(R.id.ahM).performClick(); // 小编精选: the chosen card's detail
        assertEquals(201, AppHost.openIntent(CreditCardDetailActivity.class).getIntExtra("id", 0));

        // 全部信用卡: the list of every card, filtered by the server's search options
        tab.findViewById(R.id.arq).performClick();
        CreditCardListActivity list = AppHost.opened(CreditCardListActivity.class);
        RecyclerView cards = (RecyclerView) list.findViewById(R.id.iv);
        assertTrue(AppHost.runUntil(() -> cards.getAdapter() != null && cards.getChildCount() > 0, 5000));
        List<String> bank = new ArrayList<>();
        AppHost.texts(list.findViewById(R.id.iG), bank);
        assertTrue(bank.toString(), bank.contains("全部银行")); // the bank filter's "all" entry
        cards.getChildAt(0).performClick();

        CreditCardDetailActivity detail = AppHost.opened(CreditCardDetailActivity.class);
        TextView name = (TextView) detail.findViewById(R.id.hR);
        assertTrue(AppHost.runUntil(() -> name.getText().length() > 0, 5000));
        detail.findViewById(R.id.hO).performClick();
        Intent apply = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebBrowser.class.getName(), apply.getComponent().getClassName());
        assertEquals(name.getText().toString(), apply.getStringExtra("title"));
        assertTrue(apply.getStringExtra("url").endsWith("/loan/redirectActivity"));
    }

    @Test
    public void bankCellReusedForABankWithoutNameShowsNoName() {
        List<CreditCardInfo> banks = new ArrayList<>();
        for (String bankName : new String[]{"招商银行", "", "全部银行"}) {
            CreditCardInfo bank = new CreditCardInfo();
            bank.setBankName(bankName);
            bank.setSupport(true);
            banks.add(bank);
        }
        GridView grid = new GridView(RuntimeEnvironment.getApplication());
        CreditCardAadpter adapter = new CreditCardAadpter(RuntimeEnvironment.getApplication(), banks);
        View cell = adapter.getView(0, null, grid);
        adapter.getView(1, cell, grid); // the grid hands the first bank's cell to the second
        assertEquals("", ((TextView) cell.findViewById(R.id.QE)).getText().toString());
    }
}
