/*
 * Shows one list row per entry of a CaculateCounterNew payment schedule: period number, payment,
 * principal, interest and balance. The rawAmounts flag decides whether each BigDecimal is
 * formatted as it stands or first multiplied by 10000 through formatWan.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmelor.entity.CaculateCounterNew;
import com.elmelor.entity.DetailsPaymentNew;
import com.elmelor.utils.UtilBusiness;
import com.dkhelperpro.R;

import java.math.BigDecimal;

public class HouseCounterAdapter extends BaseAdapter {
    private CaculateCounterNew counter;
    private Context context;
    /**
     * When true, amounts are formatted exactly as stored. When false, each amount is scaled by
     * 10000 through formatWan before formatting.
     */
    private boolean rawAmounts; // 是否使用元显示数字

    public HouseCounterAdapter(CaculateCounterNew counter, Context context, boolean rawAmounts) {
        this.counter = counter;
        this.context = context;
        this.rawAmounts = rawAmounts;
    }

    @Override
    public int getCount() {
        // The schedule list is read again on every call and must be non-null.
        return counter.getDetailsPayments().size();
    }

    @Override
    public Object getItem(int position) {
        return counter.getDetailsPayments().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // The row is inflated without a parent, so the layout's root layout parameters are not
            // applied against the list.
            view = LayoutInflater.from(context).inflate(R.layout.hx, null);
            holder.period = (TextView) view.findViewById(R.id.avj);
            holder.payment = (TextView) view.findViewById(R.id.auH);
            holder.principal = (TextView) view.findViewById(R.id.arC);
            holder.interest = (TextView) view.findViewById(R.id.auq);
            holder.balance = (TextView) view.findViewById(R.id.axc);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        DetailsPaymentNew detail = counter.getDetailsPayments().get(position);
        // Periods are numbered from 1, so position 0 shows "第1期".
        holder.period.setText("第" + (position + 1) + "期");

        // One flag covers all four amount columns, so a row never mixes the two scales.
        if (rawAmounts) {
            holder.payment.setText(UtilBusiness.formatAmount(detail.getMonthPayment() + "", 2));
            holder.principal.setText(UtilBusiness.formatAmount(detail.getMonthBenjin() + "", 2));
            holder.interest.setText(UtilBusiness.formatAmount(detail.getMonthLixi() + "", 2));
            holder.balance.setText(UtilBusiness.formatAmount(detail.getYu_e() + "", 2));
        } else {
            holder.payment.setText(formatWan(detail.getMonthPayment()));
            holder.principal.setText(formatWan(detail.getMonthBenjin()));
            holder.interest.setText(formatWan(detail.getMonthLixi()));
            holder.balance.setText(formatWan(detail.getYu_e()));
        }

        return view;
    }

    /**
     * Converts an amount in wan to yuan and formats it.
     *
     * @param wan Amount in wan
     */
    private String formatWan(BigDecimal wan) {
        // BigDecimal.valueOf(10000) has scale 0, so the product keeps the input's scale. For
        // example, 0.35 becomes "3500.00" before it reaches formatAmount with 2.
        return UtilBusiness.formatAmount(wan.multiply(BigDecimal.valueOf(10000)).toString(), 2);
    }

    private static class ViewHolder {
        TextView period;
        TextView payment;
        TextView principal;
        TextView interest;
        TextView balance;
    }
}
