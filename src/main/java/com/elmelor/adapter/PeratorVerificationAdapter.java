/*
 * Shows one row per CreditMailInfo with a title ending in a colon, a result text, a front-view
 * text and a nested vertical RecyclerView. The nested list shows that item's CreditMailFrontInfo
 * entries. Each row holder creates its own CreditCardGetAdapter once, and onBindViewHolder refills
 * it with the bound item's data. setMailList must be called before the adapter is attached,
 * because getItemCount reads the list size directly.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elmelor.entity.CreditMailFrontInfo;
import com.elmelor.entity.CreditMailInfo;
import com.dkhelperpro.R;

import java.util.List;

public class PeratorVerificationAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;
    private List<CreditMailInfo> mailList;


    /**
     * Replaces the list without notifying, so the caller must trigger a refresh after changing
     * data on an attached adapter.
     */
    public void setMailList(List<CreditMailInfo> mailList) {
        this.mailList = mailList;
    }

    public PeratorVerificationAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_ attributes on the row's root element are not
        // applied against the RecyclerView.
        View itemView = inflater.inflate(R.layout.kI,null,false);
        return new peratorVerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        peratorVerViewHolder viewHolder = (PeratorVerificationAdapter.peratorVerViewHolder) holder;
        // A title "X" is shown as "X:".
        viewHolder.titleText.setText(mailList.get(position).getTitle()+":");
        viewHolder.resultText.setText(mailList.get(position).getResultDesc());
        viewHolder.frontText.setText(mailList.get(position).getFrontView());

        List<CreditMailFrontInfo> frontViewData = mailList.get(position).getFrontViewData();
        // Rows without front-view data show an empty nested list.
        if (frontViewData != null) {
            // The holder's adapter is set again after setItems, which reattaches it when an
            // earlier bind of the same holder had cleared it to null.
            viewHolder.frontAdapter.setItems(frontViewData);
            viewHolder.frontRecycler.setAdapter(viewHolder.frontAdapter);
        } else {
            viewHolder.frontRecycler.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        // Requires setMailList to have supplied a non-null list.
        return mailList.size();
    }

    /**
     * Non-static so it can use the outer context.
     */
    public class peratorVerViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView resultText;
        private TextView frontText;
        private RecyclerView frontRecycler;
        private CreditCardGetAdapter frontAdapter;

        public peratorVerViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.j);
            resultText = (TextView) itemView.findViewById(R.id.i);
            frontText = (TextView) itemView.findViewById(R.id.g);
            frontRecycler = (RecyclerView) itemView.findViewById(R.id.h);
            // Each nested list gets its own LinearLayoutManager, because one layout manager cannot
            // serve two RecyclerViews.
            frontRecycler.setLayoutManager(new LinearLayoutManager(context));
            // Each holder owns the nested adapter that onBindViewHolder uses.
            frontAdapter = new CreditCardGetAdapter(context,2);
        }
    }
}
