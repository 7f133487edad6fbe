/*
 * Feeds a list of plain tip strings to a RecyclerView, one TextView per tip, with the list
 * supplied after construction through setTips.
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

/**
 * 描述：基本信息提示adapter
 */
public class BasicInfoTipsAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> tips;

    public BasicInfoTipsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the list; until it is first called, getItemCount returns zero.
     */
    public void setTips(List<String> tips) {
        this.tips = tips;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View tipView = LayoutInflater.from(context).inflate(R.layout.nM, parent, false);

        return new TipViewHolder(tipView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TipViewHolder tipViewHolder = (TipViewHolder) holder;
        // The inflated layout's root is itself the TextView, so this cast fails if that layout's
        // root is changed to another view type.
        TextView tipText = (TextView) tipViewHolder.itemView;

        tipText.setText(getTip(position));
    }

    @Override
    public int getItemCount() {
        return tips != null ? tips.size() : 0;
    }

    private String getTip(int position) {
        return tips.get(position);
    }

    /**
     * Adds nothing to the base holder; the TextView is reached through itemView.
     */
    private class TipViewHolder extends RecyclerView.ViewHolder {
        public TipViewHolder(View itemView) {
            super(itemView);
        }
    }
}
