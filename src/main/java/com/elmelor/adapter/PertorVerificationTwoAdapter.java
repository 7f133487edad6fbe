/*
 * Reports zero items and binds nothing, so a RecyclerView using this adapter stays empty.
 */
package com.elmelor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class PertorVerificationTwoAdapter extends RecyclerView.Adapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
