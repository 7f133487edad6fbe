/*
 * Worker-thread body that sends the ask-list request for the saved user code, with
 * AskListRequestListener receiving the result.
 */
package com.elmelor.activity;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.exception.BusinessException;
import com.elmelor.net.DKHelperRequestFactory;

class LoadAskRunnable implements Runnable {
    final AskMaActivity activity;

    LoadAskRunnable(AskMaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        try {
            DKHelperRequestFactory.getService().getAskList(activity.appContext, DkHelperAppaction.getInstance().getSavedUserCode(),
                    new AskListRequestListener(this));
        } catch (BusinessException e) {
            e.printStackTrace();
            // A request that fails to start is passed to the activity and reported as code 7, so
            // the handler stops the refresh and calls end().
            activity.handleException(e);
            activity.messageHandler.obtainMessage(7).sendToTarget();
        } finally {
            // Cleared however the call ends, so an exception cannot leave later requests blocked.
            synchronized (activity.requestLock) {
                activity.requesting = false;
            }
        }

    }
}
