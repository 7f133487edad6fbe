/*
 * Callbacks for an adapter item being selected, or updated with a uid.
 */
package com.elmelor.listener;

public interface AdapterListener {

    public void onAdapterItemSelected(int position);

    public void onAdapterItemUpdated(int position, String uid);

}
