/*
 * Shows a fixed set of form sections in a RecyclerView. Positions 0 to 4 each have their own title
 * string and icon, and items supplies a numeric status string for each position. Binding sets the
 * title and icon for the position, turns the status into either a completion icon or a coloured
 * text label, and installs a tap handler. The tap handler posts a ChatEvent tagged "ILoanForm"
 * with the position on the shared event bus. setItems swaps the status list and redraws all rows.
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

public class ILoanFormAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Each string is a status code for the row at the same index, and its size sets the row count.
     */
    private List<String> items;

    public ILoanFormAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so there is no view-type handling.
        View view = LayoutInflater.from(context).inflate(R.layout.ob, parent, false);
        return new ILoanHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ILoanHolder iLoanHolder = (ILoanHolder) holder;
        // Only positions 0 to 4 set a title and icon. A higher position sets neither, so a reused
        // holder keeps whatever it showed last.
        switch (position) {
            case 0:
                iLoanHolder.iconView.setBackgroundResource(R.drawable.pl);
                iLoanHolder.titleView.setText(context.getString(R.string.nY));
                break;
            case 1:
                iLoanHolder.titleView.setText(context.getString(R.string.nZ));
                iLoanHolder.iconView.setBackgroundResource(R.drawable.pm);
                break;
            case 2:
                iLoanHolder.titleView.setText(context.getString(R.string.oa));
                iLoanHolder.iconView.setBackgroundResource(R.drawable.pn);
                break;
            case 3:
                iLoanHolder.titleView.setText(context.getString(R.string.ob));
                iLoanHolder.iconView.setBackgroundResource(R.drawable.po);
                break;
            case 4:
                iLoanHolder.titleView.setText(context.getString(R.string.oc));
                iLoanHolder.iconView.setBackgroundResource(R.drawable.pp);
                break;
        }
        // The status string is parsed with Integer.valueOf and must hold a decimal integer, or
        // NumberFormatException is thrown. For example, "3" shows the "需要修改" label.
        bindStatus(iLoanHolder, Integer.valueOf(items.get(position)));
        // A new listener replaces the old one on every bind. The position captured here is the one
        // in effect at bind time, so the event carries the row index the holder was last bound to.
        iLoanHolder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusProvider.getBus().post(new ChatEvent("ILoanForm", position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The number of rows follows the status list, not the five fixed titles.
        return items.size();
    }

    /**
     * Status 0 shows only the completion icon. Statuses 1, 2 and 3 hide that icon and show a label
     * in its own colour. Any other value changes neither view.
     */
    private void bindStatus(ILoanHolder holder, int status) {
        switch (status) {
            case 0:
                holder.completeIcon.setVisibility(View.VISIBLE);
                holder.statusView.setVisibility(View.GONE);
                break;
            case 1:
                holder.completeIcon.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("未完成");
                holder.statusView.setTextColor(context.getResources().getColor(R.color.lQ));
                break;
            case 2:
                holder.completeIcon.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("已完成");
                holder.statusView.setTextColor(context.getResources().getColor(R.color.lM));
                break;
            case 3:
                holder.completeIcon.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("需要修改");
                holder.statusView.setTextColor(context.getResources().getColor(R.color.lR));
                break;
        }
    }

    /**
     * Looks up its child views once in the constructor, so binding only sets their content.
     */
    public class ILoanHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private ImageView completeIcon;
        private TextView titleView;
        private TextView statusView;
        private RelativeLayout clickArea;

        public ILoanHolder(View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.alZ);
            completeIcon = (ImageView) view.findViewById(R.id.alX);
            titleView = (TextView) view.findViewById(R.id.amb);
            statusView = (TextView) view.findViewById(R.id.alW);
            clickArea = (RelativeLayout) view.findViewById(R.id.alV);
        }
    }

    public void setItems(List<String> items) {
        this.items = items;
        // A full notifyDataSetChanged rebinds every visible row, because the adapter does not
        // track which statuses changed.
        notifyDataSetChanged();
    }
}
