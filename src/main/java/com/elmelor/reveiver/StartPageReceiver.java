/*
 * Relays a start-page success or failure from a package-local broadcast to each StartPageListener
 * weakly held in ListenerManager.startPageListeners, as onStartPageChanged(true) or (false). The
 * action string alone carries the result; no extras are sent or read.
 */
package com.elmelor.reveiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elmelor.listener.ListenerManager;
import com.elmelor.listener.StartPageListener;

import java.lang.ref.WeakReference;

public class StartPageReceiver extends BroadcastReceiver
{
    public final static String STARTPAGE_SUCCESS_ACTION = "STARTPAGE_SUCCESS";
    public final static String STARTPAGE_FAILED_ACTION = "STARTPAGE_FAILD";
    
    public static void sendStartPageBroadcast(Context context, String action)
    {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // Success maps to true and failure to false; any other action notifies nobody.
        if (STARTPAGE_SUCCESS_ACTION.equals(action))
        {
            notifyStartPageResult(true);
        }
        else if (action.equals(STARTPAGE_FAILED_ACTION))
        {
            notifyStartPageResult(false);
        }
    }
    
    public void notifyStartPageResult(boolean result)
    {
        // Cleared weak references are skipped but never removed from the map here.
        synchronized (ListenerManager.startPageListeners)
        {
            for (String key : ListenerManager.startPageListeners.keySet())
            {
                WeakReference<StartPageListener> sr = ListenerManager.startPageListeners.get(key);
                if (sr != null && sr.get() != null)
                {
                    StartPageListener listener = sr.get();
                    if (listener != null)
                    {
                        listener.onStartPageChanged(result);
                    }
                }
            }
        }
    }
}
