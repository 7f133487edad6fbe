/*
 * Turns an in-app broadcast into a callback fan-out: sendAppUpdateBroadcast posts an intent
 * limited to this app's package, and when onReceive sees the app-update action it calls
 * onAppUpdateCheck on each live listener held by weak reference in
 * ListenerManager.appUpdateListeners.
 */
package com.elmelor.reveiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elmelor.listener.AppUpdateListener;
import com.elmelor.listener.ListenerManager;

import java.lang.ref.WeakReference;

public class AppUpdateReceiver extends BroadcastReceiver
{
    public static final String APP_UPDATE_DATA = "APPUPADTE_DATA";

    /**
     * Any action string can be sent, but onReceive reacts only to the single app-update action;
     * setPackage keeps delivery inside this app.
     */
    public static void sendAppUpdateBroadcast(Context context, String action)
    {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if ("com.yixin.dkhepler.appupdate".equals(action))
        {
            notifyAppUpdateListeners();
        }

    }

    public void notifyAppUpdateListeners()
    {
        // The lock is the shared map itself, so writers that also lock it cannot change the key
        // set mid-loop; entries whose referent was collected are skipped.
        synchronized (ListenerManager.appUpdateListeners)
        {
            for (String key : ListenerManager.appUpdateListeners.keySet())
            {
                WeakReference<AppUpdateListener> sr = ListenerManager.appUpdateListeners.get(key);
                if (sr != null && sr.get() != null)
                {
                    AppUpdateListener listener = sr.get();
                    if (listener != null)
                    {
                        listener.onAppUpdateCheck();
                    }
                }
            }
        }
    }
}
