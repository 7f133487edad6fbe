/*
 * Shows a list of reason strings in a RecyclerView, one TextView per item, inflated from
 * R.layout.bS. The list is supplied through setReasons rather than the constructor. setReasons
 * only swaps the reference, so the view updates only after the caller notifies the adapter.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dkhelperpro.R;

import java.util.List;

public class CreditCardDetailReasonAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> reasons;
    private LayoutInflater inflater;

    public CreditCardDetailReasonAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference and sends no change notification.
     */
    public void setReasons(List<String> reasons) {
        this.reasons = reasons;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bS,parent,false);
        return new ReasonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReasonViewHolder viewHolder = (ReasonViewHolder) holder;
        // A null or empty reason clears the text.
        if(!TextUtils.isEmpty(reasons.get(position))){
            viewHolder.reasonText.setText(reasons.get(position));
        }else{
            viewHolder.reasonText.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before setReasons runs.
        return reasons == null?0:reasons.size();
    }

    public class ReasonViewHolder extends RecyclerView.ViewHolder{
        private TextView reasonText;
        public ReasonViewHolder(View itemView) {
            super(itemView);
            // The TextView is looked up once per holder and reused on every bind.
            reasonText = (TextView) itemView.findViewById(R.id.hY);
        }
    }
}
