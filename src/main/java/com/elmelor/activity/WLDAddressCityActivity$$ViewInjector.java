/*
 * Binds the city list page's title bar and list for ButterKnife: inject looks up each required
 * view by id in the source and casts it into its field, and reset puts both fields back to null.
 */
package com.elmelor.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dkhelperpro.R;

public class WLDAddressCityActivity$$ViewInjector<T extends WLDAddressCityActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.titlebarContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.aqR,
                "field 'titlebarContainer'"), R.id.aqR, "field 'titlebarContainer'");
        target.lstAddress = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.PX,
                "field 'lstAddress'"), R.id.PX, "field 'lstAddress'");
    }

    /**
     * Clears exactly the two fields that inject filled.
     */
    @Override public void reset(T target) {
        target.titlebarContainer = null;
        target.lstAddress = null;
    }
}
