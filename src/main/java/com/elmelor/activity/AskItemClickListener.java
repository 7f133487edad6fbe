/*
 * Handles taps on the ask list for AskMaActivity. It logs the tap, then opens the detail screen
 * for the tapped topic when a user code is saved, or shows the login panel otherwise.
 */
package com.elmelor.activity;

import android.os.Bundle;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.listener.AskListClickListener;

class AskItemClickListener implements AskListClickListener {
    final AskMaActivity activity;

    AskItemClickListener(AskMaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAskItemClick(int position) {
        activity.trackEvent(4);
        if (DkHelperAppaction.getInstance().hasSavedUserCode()) { // 已经登录
            // The position indexes askList directly, so it must fall within the list the adapter
            // was built from.
            if (activity.askList != null && activity.askList.size() != 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("form_ask", 0);
                bundle.putString("topicId",
                        String.valueOf(activity.askList.get(position).getTopicId()));
                activity.overlay(MyAskDetailActivity.class, bundle);
            }
        } else {
            activity.showState(2);
        }
    }
}
