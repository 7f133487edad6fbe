/*
 * Shows a list of plain condition strings, one TextView row each, from a list that setConditions
 * replaces. A null list gives zero rows, and setting a list triggers a full refresh.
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
 * <p>Description:申请条件</p>
 */

public class FindLoanDetailConditionAdapter extends RecyclerView.Adapter<FindLoanDetailConditionAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<String> applyCriteria;

    public FindLoanDetailConditionAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder,position);
    }

    /**创建viewholder**/
    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.eI, parent, false);
        return new ViewHolder(view);
    }

    /**绑定viewholder**/
    public void bindItem(ViewHolder holder, int position) {
        // getItemCount already returns 0 for a null list, so this guard only matters if binding
        // runs before setConditions.
        if (applyCriteria != null) {
            holder.conditionText.setText(applyCriteria.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the current list reference, so changes made to that list later
        // show up after the next refresh.
        return applyCriteria != null ? applyCriteria .size():0;
    }

    /**
     * Stores the caller's list itself, not a copy, then redraws every row.
     */
    public void setConditions(List<String> conditions) {
        this.applyCriteria = conditions;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView conditionText;

        public ViewHolder(View itemView) {
            super(itemView);
            conditionText = (TextView) itemView.findViewById(R.id.wN);
        }
    }
}
