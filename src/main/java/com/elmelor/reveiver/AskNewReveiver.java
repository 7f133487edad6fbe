/*
 * Relays a yes/no "new ask" result from a package-local broadcast to every AskNewListener weakly
 * held in ListenerManager.askNewListeners. sendAskNewBroadcast emits the bare intent, and
 * onReceive maps the two recognized actions to an int flag before the fan-out.
 */
package com.elmelor.reveiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elmelor.listener.AskNewListener;
import com.elmelor.listener.ListenerManager;

import java.lang.ref.WeakReference;

/**
 * 消息结果通知广播
 *
 */
public class AskNewReveiver extends BroadcastReceiver
{
    public final static String ASK_NEW_DATA = "ASK_NEW_DATA";

    /**
     * 发送消息通知广播
     */
    public static void sendAskNewBroadcast(Context context, String action)
    {
        // A null context sends nothing instead of throwing.
        if (context != null)
        {
            Intent intent = new Intent(action);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // The OK action passes 1 and the NO action passes 0; any other action is ignored, and no
        // extras are read.
        if ("com.yixin.dkhepler.chatnew_ok".equals(action))
        {
            notifyAskNewListeners(1);
        }
        else if ("com.yixin.dkhepler.asknew_no".equals(action))
        {
            notifyAskNewListeners(0);
        }
    }

    private void notifyAskNewListeners(int isNew)
    {
        // Callbacks run while this lock is held, so each listener's onNewAskReceived executes
        // inside the synchronized block.
        synchronized (ListenerManager.askNewListeners)
        {
            for (String key : ListenerManager.askNewListeners.keySet())
            {
                WeakReference<AskNewListener> sr = ListenerManager.askNewListeners.get(key);
                if (sr != null && sr.get() != null)
                {
                    AskNewListener listener = sr.get();
                    if (listener != null)
                    {
                        listener.onNewAskReceived(isNew);
                    }
                }
            }
        }
    }

}
