/*
 * Fills bonus-detail rows with invitees, status and amount from BonusDetailList entries, recycling
 * rows through a ViewHolder in the view tag. Each field falls back to "--" when its source text is
 * empty or null. Non-empty invitees and amounts go through the UtilText and UtilBusiness
 * formatters before display.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmelor.entity.BonusDetailList;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilText;
import com.dkhelperpro.R;

import java.util.List;

/**
 * 描述：奖金详情activity列表
 */
public class BounsDetailContentAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<BonusDetailList> details;

    public BounsDetailContentAdapter(Context context, List<BonusDetailList> details) {
        this.context = context;
        this.details = details;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // A null list gives zero rows, and getItem and getItemId return null and 0 instead of
        // reaching into it.
        return (details != null) ? details.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (details != null) ? details.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return (details != null) ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = null;

        if (view == null) {
            view = inflater.inflate(R.layout.bE, parent, false);

            holder = new ViewHolder();
            holder.inviteesView = (TextView) view.findViewById(R.id.cX);
            holder.statusView = (TextView) view.findViewById(R.id.cY);
            holder.amountView = (TextView) view.findViewById(R.id.cZ);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // TextUtils.isEmpty treats both null and "" as empty, so either one shows the "--"
        // placeholder.
        String invitees = details.get(position).getInvitees();
        if (!TextUtils.isEmpty(invitees)) {
            holder.inviteesView.setText(UtilText.formatInvitees(invitees));
        } else {
            holder.inviteesView.setText("--");
        }

        if (!TextUtils.isEmpty(invitees)) {
            holder.statusView.setText(details.get(position).getStatus());
        } else {
            holder.statusView.setText("--");
        }


        // Every branch sets text, so a recycled row never keeps the previous entry's amount.
        if (TextUtils.isEmpty(details.get(position).getAmount())) {
            holder.amountView.setText("--");
        } else {
            // UtilBusiness.formatAmount formats the raw amount string, with 2 as its second
            // argument.
            String amount = UtilBusiness.formatAmount(details.get(position).getAmount(), 2);
            holder.amountView.setText(amount);
        }

        return view;
    }

    class ViewHolder {
        public TextView inviteesView;
        public TextView statusView;
        public TextView amountView;

    }
}
