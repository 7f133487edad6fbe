/*
 * Handles a broadcast only when the chat client reports an earlier login, reads its extras and
 * writes one debug log line.
 */
package com.elmelor.huanxin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.util.EMLog;

public class CallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    	// Returns before any extra is read or anything is logged when no earlier login is
    	// recorded.
    	if (!ChatClient.getInstance().isLoggedInBefore()) {
            return;
        }

        intent.getStringExtra("from");
        String type = intent.getStringExtra("type");
        intent.getStringExtra("to");

        if ("video".equals(type)) {
        }
        EMLog.d("callreceiver", "app receiver");
    }

}
