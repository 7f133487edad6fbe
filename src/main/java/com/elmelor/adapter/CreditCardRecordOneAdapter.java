/*
 * Binds CreditCardList records to ListView rows inflated from R.layout.cT, reusing each row
 * through a ViewHolder kept in the view's tag. Each row shows a bold bank name, the account
 * status, the currency, the limit and used amounts in 元, and the issue and cut-off dates with
 * their prefixes. It also shows two overdue counts, parsed from strings, whose text colour marks
 * whether they are zero. A null list gives zero rows, and getItem and getItemId return null and 0
 * for it. The list reference comes from the constructor and is read on every call.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmelor.entity.CreditCardList;
import com.dkhelperpro.R;

import java.util.List;

public class CreditCardRecordOneAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;
    private List<CreditCardList> records;

    public CreditCardRecordOneAdapter(Context context, List<CreditCardList> records) {
        this.context = context;
        this.records = records;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never called for it.
        return records != null?records.size():0;
    }

    @Override
    public Object getItem(int position) {
        return records != null?records.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the ID while a list is present.
        return records != null?position:0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and view lookup happen only for new rows; recycled rows reuse the tagged
        // holder and keep the colours and visibility set for the previous row.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.cT,parent,false);
            holder = new ViewHolder();
            holder.bankName = (TextView) convertView.findViewById(R.id.oW);
            holder.accountStatus = (TextView) convertView.findViewById(R.id.pd);
            holder.currency = (TextView) convertView.findViewById(R.id.pg);
            holder.hiddenText = (TextView) convertView.findViewById(R.id.ph);
            holder.limitAmount = (TextView) convertView.findViewById(R.id.pi);
            holder.usedAmount = (TextView) convertView.findViewById(R.id.pj);
            holder.giveDate = (TextView) convertView.findViewById(R.id.pk);
            holder.abortDate = (TextView) convertView.findViewById(R.id.pl);
            holder.expireTimes = (TextView) convertView.findViewById(R.id.pm);
            holder.expireTimes90Days = (TextView) convertView.findViewById(R.id.oX);
            holder.unusedText = (TextView) convertView.findViewById(R.id.oY);
            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }
        //卡片银行名字加粗
        makeBold(holder.bankName);

        holder.bankName.setText(records.get(position).getBankName());
        holder.accountStatus.setText(records.get(position).getAccountStatus());
        String currency = records.get(position).getCurrency();
        // The currency counts as missing when it is null, empty, or the literal string "null", and
        // its view is then hidden.
        if(currency ==null || currency.equals("") || currency.equals("null")){
            holder.currency.setVisibility(View.GONE);
        }
        else{
            holder.currency.setVisibility(View.VISIBLE);
            holder.currency.setText(currency);
        }
        // This view is hidden on every bind, whatever the record holds.
        holder.hiddenText.setVisibility(View.GONE);
        // Both counts are parsed as decimal integers: "3" gives 3, while null, empty or
        // non-numeric text throws NumberFormatException.
        int recently5YTimes = Integer.parseInt(records.get(position).getRecently5YExpireTimes());
        int recently5Y90DTimes = Integer.parseInt(records.get(position).getRecently5Y90DExpireTimes());

        // Any nonzero count uses colour hk and zero uses lp; both branches set a colour because a
        // recycled row still carries the last one.
        if(recently5YTimes != 0){
            holder.expireTimes.setTextColor(context.getResources().getColor(R.color.hk));
        }
        else {
            holder.expireTimes.setTextColor(context.getResources().getColor(R.color.lp));
        }
        if(recently5Y90DTimes != 0){
            holder.expireTimes90Days.setTextColor(context.getResources().getColor(R.color.hk));
        }else {
            holder.expireTimes90Days .setTextColor(context.getResources().getColor(R.color.lp));
        }

        // The amounts are concatenated as they come from the record, so 5000 shows as "5000元".
        holder.limitAmount.setText(records.get(position).getLimitAmount() + "元");
        holder.usedAmount.setText(records.get(position).getUsedAmount() + "元");
        holder.giveDate.setText("发卡   " + records.get(position).getGiveDate());
        String abortDate = records.get(position).getAbortDate();
        // A null or empty cut-off date clears the text, so a recycled row does not keep the
        // previous record's date.
        if (abortDate != null && !abortDate.equals("")) {
            holder.abortDate.setText("截至  " + abortDate);
        } else {
            holder.abortDate.setText("");
        }

        // The parsed counts get the 次 suffix: 2 shows as "2次".
        holder.expireTimes.setText(recently5YTimes + "次");
        holder.expireTimes90Days.setText(recently5Y90DTimes + "次");
        return convertView;
    }

    /**
     * Caches the row's views; unusedText is looked up but never filled here.
     */
    class ViewHolder {
        public TextView bankName;
        public TextView accountStatus;
        public TextView currency;
        public TextView hiddenText;
        public TextView limitAmount;
        public TextView usedAmount;
        public TextView giveDate;
        public TextView abortDate;
        public TextView expireTimes;
        public TextView expireTimes90Days;
        public TextView unusedText;
    }

    /**
     * 字体加粗
     * @param textView
     */
    private void makeBold(TextView textView){
        // Bolding is done through the paint's fake-bold flag rather than a typeface; setting it
        // again on a recycled row changes nothing.
        TextPaint tp = textView.getPaint();
        tp.setFakeBoldText(true);
    }
}
