/*
 * Converts four package-local broadcast actions into ChatEvent posts on the shared bus from
 * EventBusProvider. All events carry the same tag and differ only by an int code; no listener map
 * is involved.
 */
package com.elmelor.reveiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elmelor.http.EventBusProvider;
import com.elmelor.huanxin.ChatEvent;

/**
 * 消息结果通知广播
 *
 */
public class MessageNewReveiver extends BroadcastReceiver
{

    public static final String MESSAGE_NEW_DATA = "MESSAGE_NEW_DATA";

    public static void sendMessageNewBroadcast(Context context, String action)
    {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // Message actions post 1 for OK and 0 for NO; red-packet actions post 3 for OK and 2 for
        // NO; any other action posts nothing.
        if ("com.yixin.dkhepler.messagenew_ok".equals(action))
        {
            EventBusProvider.getBus().post(new ChatEvent("MianMessage", 1));
        }
        else if ("com.yixin.dkhepler.messagenew_no".equals(action))
        {
            EventBusProvider.getBus().post(new ChatEvent("MianMessage", 0));
        }
        else if ("com.yixin.dkhepler.redpacket_ok".equals(action))
        {
            EventBusProvider.getBus().post(new ChatEvent("MianMessage", 3));
        }
        else if ("com.yixin.dkhepler.redpacket_no".equals(action))
        {
            EventBusProvider.getBus().post(new ChatEvent("MianMessage", 2));
        }

    }
}
