/*
 * Shows a short form of steps, each row with an icon, a title and a completion status, and posts a
 * ChatEvent tagged "GnHForm" with the row position to the app's event bus when a row is tapped.
 * Each entry of items is a numeric status string for the row at that index. The list's size sets
 * the row count, while icons and titles are chosen by position alone and cover positions 0 to 2.
 * setItems swaps the list and redraws every row.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.http.EventBusProvider;
import com.elmelor.huanxin.ChatEvent;
import com.dkhelperpro.R;

import java.util.List;

public class GNHFormAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> items;

    public GNHFormAdapter(Context c, List<String> items) {
        this.context = c;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ob, parent,false);
        return new ILoanHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        ILoanHolder holder = (ILoanHolder)viewHolder;
        // Positions past 2 match no case, so they keep the icon and title from the holder's
        // previous bind, or the layout's own on a new holder.
        switch (position) {
            case 0:
                holder.iconView.setBackgroundResource(R.drawable.jP);
                holder.titleView.setText(context.getString(R.string.ly));
                break;
            case 1:
                holder.titleView.setText(context.getString(R.string.lz));
                holder.iconView.setBackgroundResource(R.drawable.jQ);
                break;
            case 2:
                holder.titleView.setText(context.getString(R.string.lA));
                holder.iconView.setBackgroundResource(R.drawable.jR);
                break;
        }
        // Integer.valueOf throws NumberFormatException when an entry is not a plain integer; "2"
        // gives status 2, but "done" makes the bind fail.
        bindStatus(holder, Integer.valueOf(items.get(position)));
        // A new listener is attached on every bind so that its captured final position matches the
        // row now shown.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusProvider.getBus().post(new ChatEvent("GnHForm", position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void bindStatus(ILoanHolder holder, int status) {
        // Status 0 shows the check mark and hides the status text. Statuses 1, 2 and 3 hide the
        // check mark and show "未完成", "已完成" or "需要修改", each in its own color. Any other value
        // changes neither view, so a reused holder keeps its previous status.
        switch (status) {
            case 0:
                holder.checkView.setVisibility(View.VISIBLE);
                holder.statusView.setVisibility(View.GONE);
                break;
            case 1:
                holder.checkView.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("未完成");
                holder.statusView.setTextColor(context.getResources().getColor(R.color.lQ));
                break;
            case 2:
                holder.checkView.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("已完成");
                holder.statusView.setTextColor(context.getResources().getColor(R.color.lM));
                break;
            case 3:
                holder.checkView.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("需要修改");
                holder.statusView.setTextColor(context.getResources().getColor(R.color.lR));
                break;
        }
    }

    public void setItems(List<String> items) {
        this.items = items;
        // Every row is rebound because both the row count and each row's status come from this
        // list.
        notifyDataSetChanged();
    }

    public class ILoanHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private ImageView checkView;
        private TextView titleView;
        private TextView statusView;
        private RelativeLayout itemLayout;

        public ILoanHolder(View view) {
            super(view);
            iconView = (ImageView)view.findViewById(R.id.alZ);
            checkView = (ImageView)view.findViewById(R.id.alX);
            titleView = (TextView)view.findViewById(R.id.amb);
            statusView = (TextView)view.findViewById(R.id.alW);
            itemLayout = (RelativeLayout)view.findViewById(R.id.alV);
        }
    }
}
