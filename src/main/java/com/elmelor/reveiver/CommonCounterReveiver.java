/*
 * Sends a CaculateCounter result through a package-local broadcast and hands it to each
 * LoanListener weakly held in ListenerManager.loanListeners. The success action carries the object
 * as an extra and leads to onCounterUpdated. The failed action carries nothing and leads to
 * onLoanFinished.
 */
package com.elmelor.reveiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elmelor.entity.CaculateCounter;
import com.elmelor.listener.ListenerManager;
import com.elmelor.listener.LoanListener;

import java.lang.ref.WeakReference;

public class CommonCounterReveiver extends BroadcastReceiver
{
    public static final String COMMON_COUNTER_SUCCESS_ACTION = "com.elmelor.reveiver.commoncounter_success";
    public static final String COMMON_COUNTER_FAILED_ACTION = "com.elmelor.reveiver.commoncounter_failed";
    public static final String EXTRA_DATA = "EXTRA_DATA";
    
    public static void sendCommonCounterBroadcast(Context context, String action, CaculateCounter dataSource)
    {
        Intent intent = new Intent(action);
        // onReceive reads this back with getSerializableExtra and casts it to CaculateCounter.
        intent.putExtra(EXTRA_DATA, dataSource);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (COMMON_COUNTER_SUCCESS_ACTION.equals(action))
        {
            CaculateCounter dataSource = (CaculateCounter) intent.getSerializableExtra(EXTRA_DATA);
            // A success broadcast whose extra is missing notifies nobody, neither as success nor
            // as failure.
            if (dataSource != null)
            {
                notifyCommonCounterSuccess(dataSource);
            }
        }
        else if (COMMON_COUNTER_FAILED_ACTION.equals(action))
        {
            notifyCommonCounterFailed();
        }
    }
    
    public void notifyCommonCounterSuccess(CaculateCounter dataSource)
    {
        // Iterates under the map's own lock, skipping entries whose weak reference has been
        // cleared.
        synchronized (ListenerManager.loanListeners)
        {
            for (String key : ListenerManager.loanListeners.keySet())
            {
                WeakReference<LoanListener> sr = ListenerManager.loanListeners.get(key);
                if (sr != null && sr.get() != null)
                {
                    LoanListener listener = sr.get();
                    if (listener != null)
                    {
                        listener.onCounterUpdated(dataSource);
                    }
                }
            }
        }
    }
    
    /**
     * Failure is reported through onLoanFinished; listeners receive no counter data.
     */
    public void notifyCommonCounterFailed()
    {
        synchronized (ListenerManager.loanListeners)
        {
            for (String key : ListenerManager.loanListeners.keySet())
            {
                WeakReference<LoanListener> sr = ListenerManager.loanListeners.get(key);
                if (sr != null && sr.get() != null)
                {
                    LoanListener listener = sr.get();
                    if (listener != null)
                    {
                        listener.onLoanFinished();
                    }
                }
            }
        }
    }
}
