/*
 * Renders saved calculation records as rows, each with a name, a creation date, an icon and up to
 * five label/value pairs. getView picks the icon through setHeaderBackground from the record's
 * type (1, 2 or 3). It then chooses a layout of three, four or five pairs from the record's
 * calculate, collection or buy type, sets how many pairs show through setFieldVisibility, and
 * fills in the labels and formatted amounts. Rows are recycled through a ViewHolder tag, so every
 * typed branch resets visibility before writing text. A null record list counts as empty in the
 * count and item lookups.
 */
package com.elmelor.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmelor.entity.MyCollectInfo;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilTime;
import com.dkhelperpro.R;

import java.util.List;

/**
 * 我的收藏适配器
 */

public class CollectAdapterNew extends BaseAdapter {
    /**
     * Held by reference; null is allowed and reads as an empty list.
     */
    private List<MyCollectInfo> collects;
    private LayoutInflater inflater;
    private Context context;

    public CollectAdapterNew(Context context, List<MyCollectInfo> collects) {
        this.context = context;
        this.collects = collects;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked to bind against it.
        return collects != null ? collects.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return collects != null ? collects.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are row positions, so an id moves to another record when the list changes.
        return collects != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cl, parent,
                    false);
            holder = new ViewHolder();
            // Views are looked up once per inflated row and cached in the holder stored as the
            // row's tag.
            holder.icon = (ImageView) convertView.findViewById(R.id.lF);
            holder.nameText = (TextView) convertView.findViewById(R.id.lO);
            holder.dateText = (TextView) convertView.findViewById(R.id.lP);
            holder.label1 = (TextView) convertView.findViewById(R.id.lQ);
            holder.label2 = (TextView) convertView.findViewById(R.id.lR);
            holder.label3 = (TextView) convertView.findViewById(R.id.lS);
            holder.label4 = (TextView) convertView.findViewById(R.id.lT);
            holder.label5 = (TextView) convertView.findViewById(R.id.lU);

            holder.value1 = (TextView) convertView.findViewById(R.id.lV);
            holder.value2 = (TextView) convertView.findViewById(R.id.lW);
            holder.value3 = (TextView) convertView.findViewById(R.id.lX);
            holder.value4 = (TextView) convertView.findViewById(R.id.lY);
            holder.value5 = (TextView) convertView.findViewById(R.id.lZ);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every typed branch below reads the record again through collects.get(position).
        holder.nameText.setText(collects.get(position).getName());
        // The creation date is stored as a string that must parse as a long; anything else throws
        // NumberFormatException out of getView.
        holder.dateText.setText(UtilTime
                .formatDateChinese(Long.parseLong(collects.get(position).getCreateDate())));
        // Only types 1, 2 and 3 set the icon and the pairs; any other type sets only the name and
        // date, and the rest keeps what the recycled row showed.
        switch (collects.get(position).getType()) {
            case 1:
                setHeaderBackground(holder,
                        1);

                // A calculate type of "0" gives three pairs: monthly repayment, total repayment
                // and total interest. Any other value gives four, adding the first month's payment
                // and the monthly decrease.
                if (collects.get(position).getCalculateType().equals("0")) {
                    setFieldVisibility(holder, 1);
                    // 等额本息
                    holder.label1.setText("月还款额(元)");
                    holder.label2.setText("还款总额(元)");
                    holder.label3.setText("支付利息总额(元)");

                    // Type 1 amounts go to formatAmount as stored, with two decimals and no comma
                    // removal.
                    holder.value1.setText(UtilBusiness.formatAmount(collects.get(
                            position).getMonthRepayAmount(), 2));
                    holder.value2.setText(UtilBusiness.formatAmount(collects.get(
                            position).getRepayTotal(), 2));
                    holder.value3.setText(UtilBusiness.formatAmount(collects.get(
                            position).getAccrualTotal(), 2));
                } else {
                    // Four pairs in the order first month, monthly decrease, total repayment,
                    // total interest.
                    setFieldVisibility(holder, 2);
                    // 等额本金
                    holder.label1.setText("首月还款额(元)");
                    holder.label2.setText("逐月递减(元)");
                    holder.label3.setText("还款总额(元)");
                    holder.label4.setText("支付利息总额(元)");

                    holder.value1.setText(UtilBusiness.formatAmount(collects.get(
                            position).getMonthRepayAmount(), 2));
                    holder.value2.setText(UtilBusiness.formatAmount(collects.get(
                            position).getMonthDecrease(), 2));
                    holder.value3.setText(UtilBusiness.formatAmount(collects.get(
                            position).getRepayTotal(), 2));
                    holder.value4.setText(UtilBusiness.formatAmount(collects.get(
                            position).getAccrualTotal(), 2));
                }
                break;
            // Type 2 reads both codes as integers and splits on collection type before calculate
            // type.
            case 2:
                setHeaderBackground(holder,
                        2);
                // Both codes must be integer strings; Integer.parseInt throws
                // NumberFormatException on anything else, including null.
                int calculateType = Integer.parseInt(collects.get(position)
                        .getCalculateType());
                int payType = Integer.parseInt(collects.get(position)
                        .getCollectionType());
                // Collection types 0 and 1 have a single repayment total, taken from
                // getRepayCommerialTotal for 0 and from getRepayCpfTotal for 1. Any other value
                // shows both totals as separate pairs.
                if (payType == 0
                        || payType == 1) {
                    if (calculateType == 0) {
                        setFieldVisibility(holder, 1);
                        // 等额本息
                        holder.label1.setText("月还款额(元)");
                        holder.label2.setText("还款总额(元)");
                        holder.label3.setText("支付利息总额(元)");

                        holder.value1.setText(UtilBusiness.formatAmount(""
                                + collects.get(position).getMonthRepayAmount(), 2));
                        if (payType == 0) {
                            // Amounts in this branch may carry thousands separators, so commas are
                            // stripped before formatting; for example "1,234.5" becomes "1234.5".
                            holder.value2.setText(UtilBusiness.formatAmount(
                                    "" + collects.get(position).getRepayCommerialTotal()
                                            .replace(",", ""), 2));
                        } else {
                            holder.value2.setText(UtilBusiness.formatAmount(""
                                    + collects.get(position).getRepayCpfTotal()
                                    .replace(",", ""), 2));
                        }
                        holder.value3.setText(UtilBusiness.formatAmount(""
                                + collects.get(position).getAccrualAmount()
                                .replace(",", ""), 2));
                    } else {
                        // These four pairs put total interest third and the repayment total
                        // fourth, the reverse of type 1's four-pair order.
                        setFieldVisibility(holder, 2);
                        // 等额本金
                        holder.label1.setText("首月还款额(元)");
                        holder.label2.setText("每月递减(元)");
                        holder.label3.setText("支付利息总额(元)");
                        holder.label4.setText("还款总额(元)");

                        holder.value1.setText(UtilBusiness.formatAmount(""
                                + collects.get(position).getMonthRepayAmount()
                                .replace(",", ""), 2));
                        holder.value2.setText(UtilBusiness.formatAmount(""
                                + collects.get(position).getMonthDecrease()
                                .replace(",", ""), 2));
                        holder.value3.setText(UtilBusiness.formatAmount(""
                                + collects.get(position).getAccrualAmount()
                                .replace(",", ""), 2));
                        // Only collection types 0 and 1 reach this branch, so one of the two calls
                        // always sets value4.
                        if (payType == 0) {
                            holder.value4.setText(UtilBusiness.formatAmount(
                                    "" + collects.get(position).getRepayCommerialTotal()
                                            .replace(",", ""), 2));
                        } else if (payType == 1) {
                            holder.value4.setText(UtilBusiness.formatAmount(
                                    "" + collects.get(position).getRepayCpfTotal()
                                            .replace(",", ""), 2));
                        }
                    }
                } else {
                    // With both totals shown, calculate type 0 needs four pairs and any other
                    // value needs five.
                    if (calculateType == 0) {
                        setFieldVisibility(holder, 2);
                        // 等额本息
                        holder.label1.setText("月还款额(元)");
                        holder.label2.setText("支付利息总额(元)");
                        holder.label3.setText("商业还款总额(元)");
                        holder.label4.setText("公积金还款总额(元)");

                        holder.value1.setText(UtilBusiness.formatAmount(""
                                + collects.get(position).getMonthRepayAmount()
                                .replace(",", ""), 2));
                        holder.value2.setText(UtilBusiness.formatAmount(""
                                + collects.get(position).getAccrualAmount()
                                .replace(",", ""), 2));
                        holder.value3.setText(UtilBusiness.formatAmount(""
                                + collects.get(position).getRepayCommerialTotal()
                                .replace(",", ""), 2));
                        holder.value4.setText(UtilBusiness.formatAmount(""
                                + collects.get(position).getRepayCpfTotal()
                                .replace(",", ""), 2));
                    } else {
                        // The only branch that uses all five pairs.
                        setFieldVisibility(holder, 3);
                        // 等额本金
                        holder.label1.setText("首月还款(元)");
                        holder.label2.setText("逐月递减(元)");
                        holder.label3.setText("支付利息总额(元)");
                        holder.label4.setText("商业还款总额(元)");
                        holder.label5.setText("公积金还款总额(元)");

                        holder.value1.setText(UtilBusiness.formatAmount(""
                                + collects.get(position).getMonthRepayAmount()
                                .replace(",", ""), 2));
                        holder.value2.setText(UtilBusiness.formatAmount(""
                                + collects.get(position).getMonthDecrease()
                                .replace(",", ""), 2));
                        holder.value3.setText(UtilBusiness.formatAmount(""
                                + collects.get(position).getAccrualAmount()
                                .replace(",", ""), 2));
                        holder.value4.setText(UtilBusiness.formatAmount(""
                                + collects.get(position).getRepayCommerialTotal()
                                .replace(",", ""), 2));
                        holder.value5.setText(UtilBusiness.formatAmount(""
                                + collects.get(position).getRepayCpfTotal()
                                .replace(",", ""), 2));
                    }
                }
                break;
            case 3:
                setHeaderBackground(holder,
                        3);
                // Buy type "0" shows total cost, first payment and monthly repayment. Any other
                // value shows total cost, necessary spending and commercial insurance. Both use
                // three pairs.
                if (collects.get(position).getBuyType().equals("0")) {
                    setFieldVisibility(holder, 1);
                    holder.label1.setText("预计花费总额(元)");
                    holder.label2.setText("首期付款总额(元)");
                    holder.label3.setText("月还款额(元)");

                    holder.value1.setText(UtilBusiness.formatAmount(collects
                                    .get(position).getCostAmount(),
                            2));
                    holder.value2.setText(UtilBusiness.formatAmount(collects
                                    .get(position).getFirstPayAmount(),
                            2));
                    holder.value3.setText(UtilBusiness.formatAmount(collects
                                    .get(position).getMonthRepayAmount(),
                            2));
                } else {
                    setFieldVisibility(holder, 1);
                    holder.label1.setText("预计花费总额(元)");
                    holder.label2.setText("必要花费(元)");
                    holder.label3.setText("商业保险(元)");

                    holder.value1.setText(UtilBusiness.formatAmount(collects
                                    .get(position).getCostAmount(),
                            2));
                    holder.value2.setText(UtilBusiness.formatAmount(collects
                                    .get(position).getNeedSpend(),
                            2));
                    holder.value3.setText(UtilBusiness.formatAmount(collects
                                    .get(position).getCommericalAmount(),
                            2));
                }
            // Case 3 has no break and falls into default, which only breaks.
            default:
                break;
        }
        return convertView;
    }

    /**
     * 设置label与value的数量及可见性
     *
     * @param type
     */
    private void setFieldVisibility(ViewHolder holder, int type) {
        // Type 1 shows pairs one to three, type 2 shows one to four and type 3 shows all five,
        // hiding the rest. Any other value changes nothing, so a recycled row keeps its earlier
        // visibility.
        switch (type) {
            case 1:
                holder.label1.setVisibility(View.VISIBLE);
                holder.label2.setVisibility(View.VISIBLE);
                holder.label3.setVisibility(View.VISIBLE);
                holder.label4.setVisibility(View.GONE);
                holder.label5.setVisibility(View.GONE);
                holder.value1.setVisibility(View.VISIBLE);
                holder.value2.setVisibility(View.VISIBLE);
                holder.value3.setVisibility(View.VISIBLE);
                holder.value4.setVisibility(View.GONE);
                holder.value5.setVisibility(View.GONE);
                break;
            case 2:
                holder.label1.setVisibility(View.VISIBLE);
                holder.label2.setVisibility(View.VISIBLE);
                holder.label3.setVisibility(View.VISIBLE);
                holder.label4.setVisibility(View.VISIBLE);
                holder.label5.setVisibility(View.GONE);
                holder.value1.setVisibility(View.VISIBLE);
                holder.value2.setVisibility(View.VISIBLE);
                holder.value3.setVisibility(View.VISIBLE);
                holder.value4.setVisibility(View.VISIBLE);
                holder.value5.setVisibility(View.GONE);
                break;
            case 3:
                holder.label1.setVisibility(View.VISIBLE);
                holder.label2.setVisibility(View.VISIBLE);
                holder.label3.setVisibility(View.VISIBLE);
                holder.label4.setVisibility(View.VISIBLE);
                holder.label5.setVisibility(View.VISIBLE);
                holder.value1.setVisibility(View.VISIBLE);
                holder.value2.setVisibility(View.VISIBLE);
                holder.value3.setVisibility(View.VISIBLE);
                holder.value4.setVisibility(View.VISIBLE);
                holder.value5.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * TargetApi only tells lint to accept API use up to Jelly Bean in this method; it adds no
     * run-time version check.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setHeaderBackground(ViewHolder holder, int type) {
        // Type 1 maps to drawable gK, type 2 to gM and type 3 to gJ; case 3 falls into default.
        // Any other type leaves the recycled icon as it was.
        switch (type) {
            case 1:
                holder.icon.setBackgroundDrawable(context
                        .getResources().getDrawable(R.drawable.gK));
                break;
            case 2:
                holder.icon.setBackgroundDrawable(context
                        .getResources().getDrawable(R.drawable.gM));
                break;
            case 3:
                holder.icon.setBackgroundDrawable(context
                        .getResources().getDrawable(R.drawable.gJ));
            default:
                break;
        }
    }

    /**
     * Label N and value N together form one displayed pair.
     */
    class ViewHolder {
        public ImageView icon;
        public TextView nameText;
        public TextView dateText;

        public TextView label1;
        public TextView label2;
        public TextView label3;
        public TextView label4;
        public TextView label5;

        public TextView value1;
        public TextView value2;
        public TextView value3;
        public TextView value4;
        public TextView value5;
    }
}
