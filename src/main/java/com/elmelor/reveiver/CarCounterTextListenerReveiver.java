/*
 * Carries car-counter results across a package-local broadcast to the CarCounterTextListener
 * entries weakly held in ListenerManager.carCounterTextListeners. One sender packs a year and
 * month, the other a rebate. onReceive reads those extras per action and calls one of three notify
 * methods. Each of them walks the shared map under its lock and invokes a different callback:
 * range changed, value changed or reset. Both failure actions end in the same reset.
 */
package com.elmelor.reveiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elmelor.listener.CarCounterTextListener;
import com.elmelor.listener.ListenerManager;

import java.lang.ref.WeakReference;

public class CarCounterTextListenerReveiver extends BroadcastReceiver
{
    public static final String CARCOUNTER_SUCCESS_ACTION = "com.elmelor.reveiver.carcounter_success";
    public static final String CARCOUNTER_FAILED_ACTION = "com.elmelor.reveiver.carcounter_failed";
    public static final String CARCOUNTER_TEXT_SUCCESS_ACTION = "com.elmelor.reveiver.carcounter_text_success";
    public static final String CARCOUNTER_TEXT_FAILED_ACTION = "com.elmelor.reveiver.carcounter_text_failed";
    public static final String EXTRA_YEAR = "EXTRA_YEAR";
    public static final String EXTRA_MONTH = "EXTRA_MONTH";
    public static final String EXTRA_REBATE = "EXTRA_REBATE";

    /**
     * The caller chooses the action; only CARCOUNTER_SUCCESS_ACTION makes onReceive read
     * EXTRA_YEAR and EXTRA_MONTH back.
     */
    public static void sendCarCounterSuccessBroadcast(Context context, String action, int year, int month)
    {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_YEAR, year);
        intent.putExtra(EXTRA_MONTH, month);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Pair this with CARCOUNTER_TEXT_SUCCESS_ACTION; the rebate is read back from EXTRA_REBATE.
     */
    public static void sendCarCounterTextSuccessBroadcast(Context context, String action, int rebate)
    {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_REBATE, rebate);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (CARCOUNTER_SUCCESS_ACTION.equals(action))
        {
            // A missing extra reads as 0, so a success broadcast without year and month still
            // notifies listeners with 0 and 0.
            int year = intent.getIntExtra(EXTRA_YEAR, 0);
            int month = intent.getIntExtra(EXTRA_MONTH, 0);
            notifyCarCounterSuccess(year, month);
        }
        else if (CARCOUNTER_FAILED_ACTION.equals(action))
        {
            // Failure of the range request resets listeners; no extras are read for it.
            notifyCarCounterFailed();
        }
        else if (CARCOUNTER_TEXT_SUCCESS_ACTION.equals(action))
        {
            int rebate = intent.getIntExtra(EXTRA_REBATE, 0);
            notifyCarCounterRebate(rebate);
        }
        else if (CARCOUNTER_TEXT_FAILED_ACTION.equals(action))
        {
            // The text failure takes the same reset path, so listeners cannot tell which request
            // failed.
            notifyCarCounterFailed();
        }
    }

    /**
     * Passes year and month unchanged to onCarCounterRangeChanged on each listener still
     * reachable.
     */
    public void notifyCarCounterSuccess(int year, int month)
    {
        synchronized (ListenerManager.carCounterTextListeners)
        {
            for (String key : ListenerManager.carCounterTextListeners.keySet())
            {
                WeakReference<CarCounterTextListener> sr = ListenerManager.carCounterTextListeners.get(key);
                if (sr != null && sr.get() != null)
                {
                    CarCounterTextListener listener = sr.get();
                    if (listener != null)
                    {
                        listener.onCarCounterRangeChanged(year, month);
                    }
                }
            }
        }
    }

    /**
     * The rebate value is forwarded as-is to onCarCounterChanged; a broadcast without the extra
     * delivers 0.
     */
    public void notifyCarCounterRebate(int rebase)
    {
        synchronized (ListenerManager.carCounterTextListeners)
        {
            for (String key : ListenerManager.carCounterTextListeners.keySet())
            {
                WeakReference<CarCounterTextListener> sr = ListenerManager.carCounterTextListeners.get(key);
                if (sr != null && sr.get() != null)
                {
                    CarCounterTextListener listener = sr.get();
                    if (listener != null)
                    {
                        listener.onCarCounterChanged(rebase);
                    }
                }
            }
        }
    }

    /**
     * Shared by both failure actions; listeners only get onCarCounterReset, with no data.
     */
    public void notifyCarCounterFailed()
    {
        synchronized (ListenerManager.carCounterTextListeners)
        {
            for (String key : ListenerManager.carCounterTextListeners.keySet())
            {
                WeakReference<CarCounterTextListener> sr = ListenerManager.carCounterTextListeners.get(key);
                if (sr != null && sr.get() != null)
                {
                    CarCounterTextListener listener = sr.get();
                    if (listener != null)
                    {
                        listener.onCarCounterReset();
                    }
                }
            }
        }
    }
}
