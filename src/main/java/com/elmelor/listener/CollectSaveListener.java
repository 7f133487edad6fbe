package com.elmelor.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elmelor.entity.json.BaseResp;

/**
 * 计算器收藏请求的结果交给页面的handler：1 成功；2 失败，带 REQ_STATUS、REQ_MSG
 */
public class CollectSaveListener implements DKHelperRequestListener {
    private final Handler handler;

    public CollectSaveListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(BaseResp response) {
        handler.obtainMessage(1).sendToTarget();
    }

    @Override
    public void onFailure(int code, String msg) {
        Message message = handler.obtainMessage(2);
        Bundle data = new Bundle();
        data.putInt("REQ_STATUS", code);
        data.putString("REQ_MSG", msg);
        message.setData(data);
        message.sendToTarget();
    }
}
