/*
 * Forwards each step index from ListenerManager to the activity, switching the fragment first and
 * then the step indicators.
 */
package com.elmelor.activity;

import com.elmelor.listener.PostOfficeListenner;

//实现监听接口
class PostOfficeStepListener implements PostOfficeListenner {

    final PostOfficeLoanActivity activity;

    PostOfficeStepListener(PostOfficeLoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostOfficeResult(int index) {
        activity.showFragment(index);
        activity.updateStepView(index);
    }
}
