/*
 * Receives the ask-list request result for AskMaActivity. Both paths first clear the activity's
 * in-flight flag. They then hand the outcome to the activity's message handler as code 1 on
 * success or 2 on failure, so view updates run on the handler's thread.
 */
package com.elmelor.activity;

import android.os.Bundle;
import android.os.Message;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.entity.json.AskListResp;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.httputils.UtilJson;
import com.elmelor.listener.DKHelperRequestListener;
import com.elmelor.net.util.UtilsFile;

class AskListRequestListener implements DKHelperRequestListener {
    final LoadAskRunnable outer;

    AskListRequestListener(LoadAskRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(BaseResp resp) {
        synchronized (outer.activity.requestLock) {
            outer.activity.requesting = false;
        }

        AskListResp response = (AskListResp) resp;
        // The response is cached as JSON for the no-network path. If serializing or saving fails,
        // the list is still delivered.
        try {
            String json = UtilJson.toJson(response);
            UtilsFile.setAskList(DkHelperAppaction.getInstance(), json);
        } catch (BusinessException e) {
            e.printStackTrace();
        }
        // Set before the message is sent, so the handler's showList() reads this list.
        outer.activity.askList = response.getContent();
        outer.activity.messageHandler.obtainMessage(1).sendToTarget();

    }

    @Override
    public void onFailure(int statusCode, String msg) {
        synchronized (outer.activity.requestLock) {
            outer.activity.requesting = false;
        }
        Message message = outer.activity.messageHandler.obtainMessage(2);
        Bundle bundle = new Bundle();
        bundle.putInt("REQ_STATUS", statusCode);
        // The handler shows the text stored under REQ_MSG as a toast.
        bundle.putString("REQ_MSG", msg);
        message.setData(bundle);
        message.sendToTarget();
    }
}
