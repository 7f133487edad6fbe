/*
 * Shows a month-by-month list of CreditMailFrontInfo items in one of three display modes. The mode
 * is fixed in the constructor. Mode 0 inflates a three-column row (month, amount, rate) from
 * R.layout.cJ. Every other mode inflates the two-column R.layout.cI row. Mode 1 fills the second
 * column with a yes/no overdue flag, and any other mode fills it with a call count. Because the
 * mode never changes, every holder has the same type and the viewType argument is ignored. Items
 * come from setItems, which must run before the RecyclerView asks for the count.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elmelor.entity.CreditMailFrontInfo;
import com.dkhelperpro.R;

import java.util.List;

public class CreditCardGetAdapter extends RecyclerView.Adapter{
    private Context context;
    private LayoutInflater inflater;
    private List<CreditMailFrontInfo> items;
    private int mode;//0：额度   1：逾期  2：催收

    public CreditCardGetAdapter(Context context,int mode) {
        this.context = context;
        this.mode = mode;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<CreditMailFrontInfo> items) {
        this.items = items;
    }

    /**
     * Gives callers the mode fixed at construction.
     */
    public int getType(){
        return mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // The holder class depends only on the mode, so each onBindViewHolder cast below matches
        // the holder created here.
        if(mode==0){
            View view = inflater.inflate(R.layout.cJ,parent,false);
            viewHolder =  new getViewHolder(view);
        }
        else{
            View view = inflater.inflate(R.layout.cI,parent,false);
            viewHolder = new getTwoViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(mode==0){
            getViewHolder viewHolder = (getViewHolder)holder;
            viewHolder.monthText.setText(items.get(position).getMonth());
            viewHolder.amountText.setText(String.valueOf(items.get(position).getAmount()));
            // The rate is scaled to a percentage and rounded to a whole number: a rate of 0.256
            // becomes 25.6, then 26, and shows as "26%".
            viewHolder.rateText.setText(Math.round(items.get(position).getRate()*100.0F)+"%");
        }
        else if(mode==1){
            getTwoViewHolder viewHolder = (getTwoViewHolder)holder;
            viewHolder.monthText.setText(items.get(position).getMonth());
            // The boxed overdue value is unboxed: 0 shows "否" (no), and any other value shows "是"
            // (yes).
            if(items.get(position).getIsOverdue().intValue()==0){
                viewHolder.valueText.setText("否");
            }else{
                viewHolder.valueText.setText("是");
            }

        }
        else{
            // Every mode other than 0 and 1 takes this branch.
            getTwoViewHolder viewHolder = (getTwoViewHolder)holder;
            viewHolder.monthText.setText(items.get(position).getMonth());
            // The call count is turned into a string, so it goes to setText(CharSequence) rather
            // than the resource-ID overload.
            viewHolder.valueText.setText(String.valueOf(items.get(position).getCallCnt()));
        }
    }

    @Override
    public int getItemCount() {
        // A null list is not handled here, so setItems has to supply a list before the adapter is
        // attached.
        return items.size();
    }

    /**
     * Used only in mode 0; its three TextViews are looked up once per holder.
     */
    class getViewHolder extends RecyclerView.ViewHolder{
        private TextView monthText;
        private TextView amountText;
        private TextView rateText;

        public getViewHolder(View itemView) {
            super(itemView);
            monthText = (TextView) itemView.findViewById(R.id.ib);
            amountText = (TextView) itemView.findViewById(R.id.ic);
            rateText = (TextView) itemView.findViewById(R.id.id);
        }
    }

    /**
     * Used for every mode other than 0; valueText holds either the overdue flag or the call count.
     */
    class getTwoViewHolder extends RecyclerView.ViewHolder{
        private TextView monthText;
        private TextView valueText;

        public getTwoViewHolder(View itemView) {
            super(itemView);
            monthText = (TextView) itemView.findViewById(R.id.ie);
            valueText = (TextView) itemView.findViewById(R.id.if_);
        }
    }
}
