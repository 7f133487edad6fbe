/*
 * Callback with a URL and position; notifyLoadDetailFound passes its code as position.
 */
package com.elmelor.listener;

public interface FindLoadDetailListener {
    
    void onLoadDetailFound(String url,int position);
}
