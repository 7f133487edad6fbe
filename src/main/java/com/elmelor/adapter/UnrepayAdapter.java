/*
 * Lists UnrepayInfo entries as rows of a repayment date and amount in a ListView-style adapter.
 * The date string is parsed as a long, formatted by UtilDate.formatDate and has each '-' replaced
 * by '.'; the amount is formatted by UtilBusiness.formatAmountTwoDecimals. A null list counts as
 * empty, and views are cached in a ViewHolder stored as the row's tag.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmelor.entity.UnrepayInfo;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilDate;
import com.dkhelperpro.R;

import java.util.List;

public class UnrepayAdapter extends BaseAdapter {
    // 数据源
    private List<UnrepayInfo> items;
    private Context context;
    private LayoutInflater inflater;

    public UnrepayAdapter(Context context, List<UnrepayInfo> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return items != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflation and findViewById happen only for a new row; recycled rows reuse the tagged
        // holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hJ, parent,
                    false);
            viewHolder = new ViewHolder();
            viewHolder.date = (TextView) convertView.findViewById(R.id.axv);
            viewHolder.amount = (TextView) convertView.findViewById(R.id.atR);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A bad entry, such as a repayDate that is not a number, stops binding and returns the row
        // with its date and amount cleared.
        try {
            UnrepayInfo info = items.get(position);
            // Long.parseLong throws NumberFormatException for a null or non-numeric repayDate,
            // which lands in the catch below.
            viewHolder.date.setText(UtilDate.formatDate(Long.parseLong(items.get(position).getRepayDate())).replace("-","."));
            // A null or empty amount clears the amount text. Otherwise
            // the amount is prefixed with the full-width "￥" sign.
            if (info.getRepayAmount() != null && !info.getRepayAmount().equals("")) {
                viewHolder.amount.setText("￥" + UtilBusiness.formatAmountTwoDecimals(items.get(position).getRepayAmount()));
            } else {
                viewHolder.amount.setText("");
            }
        } catch (Exception e) {
            viewHolder.date.setText("");
            viewHolder.amount.setText("");
            return convertView;
        }
        return convertView;
    }

    /**
     * Holds the two text views of a row so they are looked up only once.
     */
    class ViewHolder {
        public TextView date;
        public TextView amount;
    }
}
