package com.elmelor.activity;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.dkhelperpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CityListActivityTest {

    @Test
    public void aTapOnTheHotCitiesRowPicksNoCity() throws Exception {
        AppHost.server();
        AppHost.runStartedServices();
        CityListActivity page = Robolectric.buildActivity(CityListActivity.class).setup().get();
        StickyListHeadersListView list = (StickyListHeadersListView) page.findViewById(R.id.ny);
        assertTrue(AppHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 5000));

        // the first row is the hot cities' header: a tap beside its grid leaves the page open
        ListView rows = list.getWrappedList();
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, rows.getAdapter().getItemId(0));
        assertFalse(page.isFinishing());
    }

    @Test
    public void aTapOnTheLocatedCityPicksIt() throws Exception {
        AppHost.server();
        AppHost.runStartedServices();
        CityListActivity page = Robolectric.buildActivity(CityListActivity.class).setup().get();
        TextView located = (TextView) page.findViewById(R.id.auv);
        assertTrue(AppHost.runUntil(() -> "北京市".equals(located.getText().toString()), 5000));

        // the located city, once shown, is picked as a row of the list is
        located.performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("北京市", shadowOf(page).getResultIntent().getStringExtra("city"));
    }
}
