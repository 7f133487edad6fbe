/*
 * Waits one second on a background thread, then calls requestAskList() from onPostExecute() on the
 * main thread. There, the in-flight flag decides whether a request starts.
 */
package com.elmelor.activity;

import android.os.AsyncTask;

class RefreshTask extends AsyncTask<Void, Void, Void> {

    final AskRefreshListener listener;

    RefreshTask(AskRefreshListener listener) {
        this.listener = listener;
    }


    protected Void doInBackground(Void... params) {
        // Short delay before the list is reloaded.
        try {
            // An interrupted sleep only shortens the delay; the reload still runs.
            Thread.sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void onPostExecute(Void result) {
        this.onRefreshDone(result);
    }

    protected void onRefreshDone(Void result) {
        listener.activity.requestAskList();
    }
}
