/*
 * Binds CreditCardList records to ListView rows inflated from R.layout.cU, reusing each row
 * through a ViewHolder kept in the view's tag. Each row shows the bank name in fake bold, the
 * account status, the currency when present, the limit and used amounts in 元, and the issue and
 * cut-off dates with prefixes. The binding matches CreditCardRecordOneAdapter's, without its
 * overdue counts. getCount, getItem and getItemId treat a null list as empty.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmelor.entity.CreditCardList;
import com.dkhelperpro.R;

import java.util.List;

public class CreditCardRecordTwoAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<CreditCardList> records;

    public CreditCardRecordTwoAdapter(Context context, List<CreditCardList> records) {
        this.context = context;
        this.records = records;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never reached for it.
        return records != null ? records.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return records != null ? records.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return records != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new rows are inflated and looked up; a recycled row brings back its holder from the
        // tag.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.cU,parent,false);
            holder = new ViewHolder();
            holder.bankName = (TextView) convertView.findViewById(R.id.po);
            holder.accountStatus = (TextView) convertView.findViewById(R.id.pp);
            holder.currency = (TextView) convertView.findViewById(R.id.pq);
            holder.hiddenText = (TextView) convertView.findViewById(R.id.pr);
            holder.limitAmount = (TextView) convertView.findViewById(R.id.ps);
            holder.usedAmount = (TextView) convertView.findViewById(R.id.pt);
            holder.giveDate = (TextView) convertView.findViewById(R.id.pu);
            holder.abortDate = (TextView) convertView.findViewById(R.id.pv);
            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }
        //卡片银行名字加粗
        holder.bankName.getPaint().setFakeBoldText(true);

        holder.bankName.setText(records.get(position).getBankName());
        holder.accountStatus.setText(records.get(position).getAccountStatus());
        String currency = records.get(position).getCurrency();
        // Null, empty, or the literal text "null" all hide the currency; any other value shows it
        // and restores visibility for recycled rows.
        if(currency == null || currency.equals("") || currency.equals("null")){
            holder.currency.setVisibility(View.GONE);
        }
        else {
            holder.currency.setVisibility(View.VISIBLE);
            holder.currency.setText(currency);
        }
        // This view is hidden on every bind.
        holder.hiddenText.setVisibility(View.GONE);
        // Amounts are concatenated as they come from the record: 1200 shows as "1200元".
        holder.limitAmount.setText(records.get(position).getLimitAmount()+"元");
        holder.usedAmount.setText(records.get(position).getUsedAmount()+"元");
        holder.giveDate.setText("发卡   " + records.get(position).getGiveDate());
        String abortDate = records.get(position).getAbortDate();
        // A null or empty cut-off date clears the view, so a recycled row does not keep an old
        // date.
        if (abortDate != null && !abortDate.equals("")) {
            holder.abortDate.setText("截至  " + records.get(position).getAbortDate());
        } else {
            holder.abortDate.setText("");
        }
        return convertView;
    }

    /**
     * Holds the eight TextViews found when a row is inflated, so later binds skip the lookups.
     */
    class ViewHolder{
        public TextView bankName;
        public TextView accountStatus;
        public TextView currency;
        public TextView hiddenText;
        public TextView limitAmount;
        public TextView usedAmount;
        public TextView giveDate;
        public TextView abortDate;

    }
}
