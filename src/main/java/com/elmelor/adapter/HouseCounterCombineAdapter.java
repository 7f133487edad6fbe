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
     * When true, amounts are formatted as stored. When false, they are multiplied by 10000 through
     * formatWan.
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
        return detailsPaymentA != null ? detailsPaymentA.size() : counterB.getDetailsPayments().size();
    }

    @Override
    public Object getItem(int arg0) {
        return counterA.getDetailsPayments().get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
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
        List<DetailsPaymentNew> detailsPaymentA = counterA.getDetailsPayments();
        List<DetailsPaymentNew> detailsPaymentB = counterB.getDetailsPayments();
        holder.period.setText("第" + (position + 1) + "期");
        // Zero replaces a null monthly payment or balance, so the sums below never add null.
        BigDecimal bigdecimal = BigDecimal.valueOf(0);
        if (this.combined) {
            // With both schedules present, payment and balance are the per-period sums of A and B.
            // The principal column shows A's monthly payment and the interest column shows B's.
            // Those two columns read the raw getters without the zero substitution.
            if (detailsPaymentA != null && detailsPaymentB != null) {
                DetailsPaymentNew detailsPaymentBOne = detailsPaymentA.get(position);
                DetailsPaymentNew detailsPaymentBTwo = detailsPaymentB.get(position);
                // 月供
                BigDecimal monthPaymentone =
                        detailsPaymentBOne.getMonthPayment() == null
                                ? bigdecimal
                                : detailsPaymentBOne.getMonthPayment();
                BigDecimal monthPaymentTwo =
                        detailsPaymentBTwo.getMonthPayment() == null
                                ? bigdecimal
                                : detailsPaymentBTwo.getMonthPayment();
                holder.payment.setText(UtilBusiness.formatAmount(monthPaymentone.add(monthPaymentTwo) + "", 2));
                // 余额
                BigDecimal yuE1 =
                        detailsPaymentBOne.getYu_e() == null
                                ? bigdecimal
                                : detailsPaymentBOne.getYu_e();
                BigDecimal yuE2 =
                        detailsPaymentBTwo.getYu_e() == null
                                ? bigdecimal
                                : detailsPaymentBTwo.getYu_e();
                holder.balance.setText(UtilBusiness.formatAmount(String.valueOf(yuE1.add(yuE2)), 2));
                holder.principal.setText(UtilBusiness.formatAmount(detailsPaymentBOne
                        .getMonthPayment() + "", 2));
                holder.interest.setText(UtilBusiness.formatAmount(detailsPaymentBTwo
                        .getMonthPayment() + "", 2));
            } else if (detailsPaymentA != null) {
                DetailsPaymentNew detailsPaymentBOne = detailsPaymentA.get(position);
                // 月供
                BigDecimal monthPaymentone = detailsPaymentBOne.getMonthPayment() == null
                        ? bigdecimal
                        : detailsPaymentBOne.getMonthPayment();
                holder.payment.setText(UtilBusiness.formatAmount(monthPaymentone + "", 2));
                // 余额
                BigDecimal yuE1 = detailsPaymentBOne.getYu_e() == null
                        ? bigdecimal
                        : detailsPaymentBOne.getYu_e();
                holder.balance.setText(UtilBusiness.formatAmount(yuE1 + "", 2));
                holder.principal.setText(UtilBusiness.formatAmount(detailsPaymentBOne
                        .getMonthPayment() + "", 2));
                holder.interest.setText(UtilBusiness.formatAmount(bigdecimal + "", 2));
            } else {
                DetailsPaymentNew detailsPaymentBTwo = detailsPaymentB.get(position);
                // 月供
                BigDecimal monthPaymentTwo = detailsPaymentBTwo
                        .getMonthPayment() == null ? bigdecimal : detailsPaymentBTwo
                        .getMonthPayment();
                holder.payment.setText(UtilBusiness.formatAmount(monthPaymentTwo + "", 2));
                // 余额
                BigDecimal yuE2 =
                        detailsPaymentBTwo.getYu_e() == null
                                ? bigdecimal
                                : detailsPaymentBTwo.getYu_e();
                holder.balance.setText(UtilBusiness.formatAmount(yuE2 + "", 2));
                // With only B present, the principal column shows zero.
                holder.principal.setText(UtilBusiness.formatAmount(bigdecimal + "", 2));
                holder.interest.setText(UtilBusiness.formatAmount(detailsPaymentBTwo
                        .getMonthPayment() + "", 2));
            }
        } else {
            // Same column layout as above, with every amount multiplied by 10000. For example, 0.3
            // + 0.2 gives 0.5, shown as 5000.
            if (detailsPaymentA != null && detailsPaymentB != null) {
                DetailsPaymentNew detailsPaymentBOne = detailsPaymentA.get(position);
                DetailsPaymentNew detailsPaymentBTwo = detailsPaymentB.get(position);
                // 月供
                BigDecimal monthPaymentone =
                        detailsPaymentBOne.getMonthPayment() == null
                                ? bigdecimal
                                : detailsPaymentBOne.getMonthPayment();
                BigDecimal monthPaymentTwo =
                        detailsPaymentBTwo.getMonthPayment() == null
                                ? bigdecimal
                                : detailsPaymentBTwo.getMonthPayment();
                holder.payment.setText(formatWan(monthPaymentone.add(monthPaymentTwo)));
                // 余额
                BigDecimal yuE1 =
                        detailsPaymentBOne.getYu_e() == null
                                ? bigdecimal
                                : detailsPaymentBOne.getYu_e();
                BigDecimal yuE2 =
                        detailsPaymentBTwo.getYu_e() == null
                                ? bigdecimal
                                : detailsPaymentBTwo.getYu_e();
                holder.balance.setText(formatWan(yuE1.add(yuE2)));
                holder.principal.setText(formatWan(monthPaymentone));
                holder.interest.setText(formatWan(monthPaymentTwo));
            } else if (detailsPaymentA != null) {
                DetailsPaymentNew detailsPaymentBOne = detailsPaymentA.get(position);
                // 月供
                BigDecimal monthPaymentone = detailsPaymentBOne.getMonthPayment() == null
                        ? bigdecimal
                        : detailsPaymentBOne.getMonthPayment();
                holder.payment.setText(formatWan(monthPaymentone));
                // 余额
                BigDecimal yuE1 = detailsPaymentBOne.getYu_e() == null
                        ? bigdecimal
                        : detailsPaymentBOne.getYu_e();
                holder.balance.setText(formatWan(yuE1));
                holder.principal.setText(formatWan(monthPaymentone));
                // With only A present, the interest column shows zero.
                holder.interest.setText(formatWan(bigdecimal));

            } else {
                DetailsPaymentNew detailsPaymentBTwo = detailsPaymentB.get(position);
                // 月供
                BigDecimal monthPaymentTwo = detailsPaymentBTwo
                        .getMonthPayment() == null ? bigdecimal : detailsPaymentBTwo
                        .getMonthPayment();
                holder.payment.setText(formatWan(monthPaymentTwo));
                // 余额
                BigDecimal yuE2 =
                        detailsPaymentBTwo.getYu_e() == null
                                ? bigdecimal
                                : detailsPaymentBTwo.getYu_e();
                holder.balance.setText(formatWan(yuE2));
                // With only B present, the principal column shows zero.
                holder.principal.setText(formatWan(bigdecimal));
                holder.interest.setText(formatWan(monthPaymentTwo));
            }
        }
        return view;
    }

    /**
     * Converts an amount in wan to yuan and formats it.
     *
     * @param yuan Amount in wan
     */
    private String formatWan(BigDecimal yuan) {
        // For example, 0.75 becomes 7500 before two-decimal formatting. A null amount throws from
        // multiply.
        return UtilBusiness.formatAmount(yuan.multiply(new BigDecimal("10000")).toString(), 2);
    }

    private static class ViewHolder {
        TextView period;
        TextView payment;
        TextView principal;
        TextView interest;
        TextView balance;
    }
}
