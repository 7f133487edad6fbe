/*
 * Shows a list of strings, one per row: each row's layout is inflated, JPRecomHolder looks up its
 * single TextView, and the string at that position is written into it.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dkhelperpro.R;

import java.util.List;

public class JPRecomAdapter extends RecyclerView.Adapter {

    private Context context = null;
    /**
     * Set only in the constructor and read by getItemCount without a null check, so a non-null
     * list must be passed in. The list is stored by reference, so changes to it show once the
     * RecyclerView is notified.
     */
    private List<String> items = null;

    public JPRecomAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context)
                .inflate(R.layout.hM, parent, false);
        return new JPRecomHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JPRecomHolder itemHolder = (JPRecomHolder)holder;
        itemHolder.label.setText(this.items.get(position));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public class JPRecomHolder extends RecyclerView.ViewHolder {

        TextView label;

        public JPRecomHolder(View itemView) {
            super(itemView);
            this.label = (TextView)itemView.findViewById(R.id.It);
        }
    }
}
