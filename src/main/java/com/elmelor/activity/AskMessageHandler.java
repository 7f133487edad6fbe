/*
 * Applies the outcome of an ask-list load to AskMaActivity on the handler's thread, keyed by
 * message code. Code 1 shows the fetched list, 2 shows the failure message, 6 shows the refresh
 * panel and 7 only ends the refresh. Code 629145 falls back to the list cached by the request
 * listener. Every handled code ends with activity.end().
 */
package com.elmelor.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.json.AskListResp;
import com.elmelor.net.util.UtilsFile;
import com.elmelor.reveiver.AskNewReveiver;

class AskMessageHandler extends Handler {
    final AskMaActivity activity;

    AskMessageHandler(AskMaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 请求成功
            case 1: {
                activity.showState(1);
                try {
                    // Marks the asks as seen and broadcasts that state before showing the list.
                    // Any exception here still reaches end().
                    LastingSharedPref.getInstance(activity.appContext).setHelperDian(false);
                    // 发送新问嘛状态广播
                    AskNewReveiver.sendAskNewBroadcast(activity.appContext, "com.yixin.dkhepler.asknew_no");

                    // Runs only if the preference write and the broadcast succeed; an exception
                    // before it skips both this and showList().
                    activity.listView.onRefreshComplete();
                    activity.showList();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.end();

                break;
            }
            // 请求失败
            case 2: {
                activity.showState(1);
                activity.listView.onRefreshComplete();
                // Only the message is shown; the status code in the bundle is not read here.
                String errorMsg = msg.getData().getString("REQ_MSG");
                activity.showToast(errorMsg);

                activity.end();
                break;
            }
            case 6: {
                activity.listView.onRefreshComplete();
                activity.showState(0);
                activity.end();
                break;
            }
            // 请求异常
            case 7: {
                activity.listView.onRefreshComplete();
                activity.end();

                break;
            }
            // 网络不好
            case 629145: {
                activity.showState(1);
                activity.listView.onRefreshComplete();
                // Reads the JSON the request listener saved on the last successful load.
                AskListResp resp = UtilsFile.getAskList(activity.appContext);
                if (resp != null) {
                    activity.showToast("网络异常，请检查您的网络");
                    activity.askList = resp.getContent();
                    if (activity.askList != null) {
                        activity.showList();
                        // Messages posted by requestAskList() carry no data, so this is null on
                        // that path and no second toast appears.
                        String errorMsg = msg.getData().getString("REQ_MSG");
                        if (!TextUtils.isEmpty(errorMsg)) {
                            activity.showToast(errorMsg);
                        }
                    } else {
                        // A cache whose content is null shows the error panel, while no cache at
                        // all shows the refresh panel.
                        activity.showState(4);
                    }
                } else {
                    activity.showState(0);
                }
                activity.end();

                break;
            }
            default:
                break;
        }
    }
}
