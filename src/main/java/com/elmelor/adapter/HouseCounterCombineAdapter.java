/*
 * Builds list rows that merge two payment schedules, A and B, for the same period. getView takes
 * one of six paths: the combined flag chooses between formatting amounts as stored or scaled by
 * 10000 through formatWan, and within each choice the branch depends on whether both lists exist,
 * only A's, or only B's. The payment and balance columns show A plus B. The principal column holds
 * A's monthly payment and the interest column holds B's, showing zero for whichever side is
 * absent. Null monthly payments and balances are replaced by zero before they are added.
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
import java.util.List;

/**
 * Shows two schedules, A and B, side by side per period. The row count comes from A, or from B when A
 * has no list, so when both lists are used, B must have at least as many entries or get(position) throws.
 */
public class HouseCounterCombineAdapter extends BaseAdapter {

    private CaculateCounterNew counterA;
    private CaculateCounterNew counterB;
    private Context context;
    /**
     * When true, amounts are formatted as stored. When false, each amount is scaled by 10000
     * through formatWan.
     */
    private boolean combined;

    public HouseCounterCombineAdapter(CaculateCounterNew counterA, CaculateCounterNew counterB, Context context, boolean combined) {
        this.counterA = counterA;
        this.counterB = counterB;
        this.context = context;
        this.combined = combined;
    }

    @Override
    public int getCount() {
        List<DetailsPaymentNew> detailsPaymentA = counterA.getDetailsPayments();
        // Counting falls back to B's list only when A's list is null. In that case B's list must
        // be non-null, or size() throws.
        return detailsPaymentA != null ? detailsPaymentA.size() : counterB.getDetailsPayments().size();
    }

    @Override
    public Object getItem(int position) {
        // Only A's entry is returned. B's entry for the same row is reachable only through
        // counterB.
        return counterA.getDetailsPayments().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, matching the period number shown minus one.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.hy, null);
            holder.period = (TextView) view.findViewById(R.id.avj);
            holder.payment = (TextView) view.findViewById(R.id.auH);
            holder.principal = (TextView) view.findViewById(R.id.arC);
            holder.interest = (TextView) view.findViewById(R.id.auq);
            holder.balance = (TextView) view.findViewById(R.id.axc);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Both lists are read again on each bind, so every row uses the counters' current lists.
        List<DetailsPaymentNew> detailsPaymentA = counterA.getDetailsPayments();
        List<DetailsPaymentNew> detailsPaymentB = counterB.getDetailsPayments();
        holder.period.setText("第" + (position + 1) + "期");
        // Stands in for a null amount so that add never receives null. Its scale is 0.
        BigDecimal zero = BigDecimal.valueOf(0);
        if (this.combined) {
            // With both sides present, the sums are formatted directly. For example, A paying 1200
            // and B paying 800 in this period gives formatAmount of "2000" for the payment column.
            // Balances add up the same way.
            if (detailsPaymentA != null && detailsPaymentB != null) {
                DetailsPaymentNew paymentA = detailsPaymentA.get(position);
                DetailsPaymentNew paymentB = detailsPaymentB.get(position);
                // 月供
                BigDecimal monthPaymentA =
                        paymentA.getMonthPayment() == null
                                ? zero
                                : paymentA.getMonthPayment();
                BigDecimal monthPaymentB =
                        paymentB.getMonthPayment() == null
                                ? zero
                                : paymentB.getMonthPayment();
                holder.payment.setText(UtilBusiness.formatAmount(monthPaymentA.add(monthPaymentB) + "", 2));
                // 余额
                BigDecimal balanceA =
                        paymentA.getYu_e() == null
                                ? zero
                                : paymentA.getYu_e();
                BigDecimal balanceB =
                        paymentB.getYu_e() == null
                                ? zero
                                : paymentB.getYu_e();
                holder.balance.setText(UtilBusiness.formatAmount(String.valueOf(balanceA.add(balanceB)), 2));
                // The principal view shows A's monthly payment and the interest view shows B's.
                // Both are read from the getter rather than from the zero-substituted locals.
                holder.principal.setText(UtilBusiness.formatAmount(paymentA
                        .getMonthPayment() + "", 2));
                holder.interest.setText(UtilBusiness.formatAmount(paymentB
                        .getMonthPayment() + "", 2));
            } else if (detailsPaymentA != null) {
                DetailsPaymentNew paymentA = detailsPaymentA.get(position);
                // 月供
                BigDecimal monthPaymentA = paymentA.getMonthPayment() == null
                        ? zero
                        : paymentA.getMonthPayment();
                holder.payment.setText(UtilBusiness.formatAmount(monthPaymentA + "", 2));
                // 余额
                BigDecimal balanceA = paymentA.getYu_e() == null
                        ? zero
                        : paymentA.getYu_e();
                holder.balance.setText(UtilBusiness.formatAmount(balanceA + "", 2));
                holder.principal.setText(UtilBusiness.formatAmount(paymentA
                        .getMonthPayment() + "", 2));
                holder.interest.setText(UtilBusiness.formatAmount(zero + "", 2));
            } else {
                DetailsPaymentNew paymentB = detailsPaymentB.get(position);
                // 月供
                BigDecimal monthPaymentB = paymentB
                        .getMonthPayment() == null ? zero : paymentB
                        .getMonthPayment();
                holder.payment.setText(UtilBusiness.formatAmount(monthPaymentB + "", 2));
                // 余额
                BigDecimal balanceB =
                        paymentB.getYu_e() == null
                                ? zero
                                : paymentB.getYu_e();
                holder.balance.setText(UtilBusiness.formatAmount(balanceB + "", 2));
                holder.principal.setText(UtilBusiness.formatAmount(zero + "", 2));
                holder.interest.setText(UtilBusiness.formatAmount(paymentB
                        .getMonthPayment() + "", 2));
            }
        } else {
            // This non-combined path mirrors the combined one, but every figure goes through
            // formatWan. For example, A 0.12 and B 0.08 add up to 0.20, which is formatted from
            // "2000.00".
            if (detailsPaymentA != null && detailsPaymentB != null) {
                DetailsPaymentNew paymentA = detailsPaymentA.get(position);
                DetailsPaymentNew paymentB = detailsPaymentB.get(position);
                // 月供
                BigDecimal monthPaymentA =
                        paymentA.getMonthPayment() == null
                                ? zero
                                : paymentA.getMonthPayment();
                BigDecimal monthPaymentB =
                        paymentB.getMonthPayment() == null
                                ? zero
                                : paymentB.getMonthPayment();
                holder.payment.setText(formatWan(monthPaymentA.add(monthPaymentB)));
                // 余额
                BigDecimal balanceA =
                        paymentA.getYu_e() == null
                                ? zero
                                : paymentA.getYu_e();
                BigDecimal balanceB =
                        paymentB.getYu_e() == null
                                ? zero
                                : paymentB.getYu_e();
                holder.balance.setText(formatWan(balanceA.add(balanceB)));
                // Here the per-side columns use the zero-substituted payments, so a null payment
                // on either side shows as zero.
                holder.principal.setText(formatWan(monthPaymentA));
                holder.interest.setText(formatWan(monthPaymentB));
            } else if (detailsPaymentA != null) {
                DetailsPaymentNew paymentA = detailsPaymentA.get(position);
                // 月供
                BigDecimal monthPaymentA = paymentA.getMonthPayment() == null
                        ? zero
                        : paymentA.getMonthPayment();
                holder.payment.setText(formatWan(monthPaymentA));
                // 余额
                BigDecimal balanceA = paymentA.getYu_e() == null
                        ? zero
                        : paymentA.getYu_e();
                holder.balance.setText(formatWan(balanceA));
                holder.principal.setText(formatWan(monthPaymentA));
                // zero times 10000 at scale 0 stays 0, so formatAmount receives "0".
                holder.interest.setText(formatWan(zero));

            } else {
                DetailsPaymentNew paymentB = detailsPaymentB.get(position);
                // 月供
                BigDecimal monthPaymentB = paymentB
                        .getMonthPayment() == null ? zero : paymentB
                        .getMonthPayment();
                holder.payment.setText(formatWan(monthPaymentB));
                // 余额
                BigDecimal balanceB =
                        paymentB.getYu_e() == null
                                ? zero
                                : paymentB.getYu_e();
                holder.balance.setText(formatWan(balanceB));
                // The absent A side is shown through the same formatWan path, so it is formatted
                // like the other columns.
                holder.principal.setText(formatWan(zero));
                holder.interest.setText(formatWan(monthPaymentB));
            }
        }
        return view;
    }

    /**
     * Converts an amount in wan to yuan and formats it.
     *
     * @param wan Amount in wan
     */
    private String formatWan(BigDecimal wan) {
        // new BigDecimal("10000") has scale 0, so the result keeps the input's scale. For example,
        // 0.35 becomes "3500.00" before it reaches formatAmount with 2.
        return UtilBusiness.formatAmount(wan.multiply(new BigDecimal("10000")).toString(), 2);
    }

    /**
     * The field names follow the single-schedule layout. In this adapter, principal and interest
     * hold A's and B's monthly payments.
     */
    private static class ViewHolder {
        TextView period;
        TextView payment;
        TextView principal;
        TextView interest;
        TextView balance;
    }
}
