/*
 * Relays a boolean result plus a fragment id from a package-local broadcast to the LandListener
 * entries weakly held in ListenerManager.landListeners. Only the success action reaches the
 * listeners; the failed action is matched but does nothing.
 */
package com.elmelor.reveiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elmelor.listener.LandListener;
import com.elmelor.listener.ListenerManager;

import java.lang.ref.WeakReference;

public class LandReceiver extends BroadcastReceiver
{
    public static final String LAND_SUCCESS_ACTION = "com.elmelor.reveiver.land_success";
    public static final String LAND_FAILED_ACTION = "com.elmelor.reveiver.land_failed";
    public static final String EXTRA_BOOLEAN = "EXTRA_BOOLEAN";
    public static final String EXTRA_FRAGMENT = "EXTRA_FRAGMENT";

    /**
     * Result and fragment id travel as extras; listeners hear about it only when the action is
     * LAND_SUCCESS_ACTION, whatever the boolean is.
     */
    public static void sendLandResultBroadcast(Context context, String action, boolean result, int fragmentID)
    {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_BOOLEAN, result);
        intent.putExtra(EXTRA_FRAGMENT, fragmentID);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Extras are read before the action check; a missing fragment id arrives as -1 and a
        // missing result as false.
        int fragId = intent.getIntExtra(EXTRA_FRAGMENT, -1);
        boolean isLand = intent.getBooleanExtra(EXTRA_BOOLEAN, false);
        String action = intent.getAction();

        if (action.equals(LAND_SUCCESS_ACTION))
        {
            notifyLandResult(isLand, fragId);
        }
        else if (action.equals(LAND_FAILED_ACTION))
        {
        }
    }

    /**
     * Every live listener gets the same result and fragment id; this method does no filtering by
     * fragment id.
     */
    public void notifyLandResult(boolean result, int fragmentID)
    {
        synchronized (ListenerManager.landListeners)
        {
            for (String key : ListenerManager.landListeners.keySet())
            {
                WeakReference<LandListener> sr = ListenerManager.landListeners.get(key);
                if (sr != null && sr.get() != null)
                {
                    LandListener listener = sr.get();
                    if (listener != null)
                    {
                        listener.onLandStatusChanged(result, fragmentID);
                    }
                }
            }
        }
    }
}
