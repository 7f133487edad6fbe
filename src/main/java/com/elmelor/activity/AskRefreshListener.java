/*
 * Pull-to-refresh hook for the ask list: each pull starts a RefreshTask that reloads the list
 * after a short delay.
 */
package com.elmelor.activity;

import com.elmelor.views.util.HeadFreshListView;

class AskRefreshListener implements HeadFreshListView.OnRefreshListener {

    final AskMaActivity activity;

    AskRefreshListener(AskMaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        new RefreshTask(this).execute(null, null, null);
    }
}
