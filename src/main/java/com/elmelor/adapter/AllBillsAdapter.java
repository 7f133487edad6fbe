/*
 * Binds a list of RepaymentContent entries to bill rows for AllBillsActivity, reusing rows through
 * a ViewHolder kept in the view tag. Each row shows the due date, amount and period. It picks a
 * day count, status text and colours from the sign of getDate(). Tapping the action text asks the
 * hosting activity to update that repayment's status and records an event for upload, so the
 * adapter must be built with an AllBillsActivity as its context.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmelor.activity.AllBillsActivity;
import com.elmelor.entity.RepaymentContent;
import com.elmelor.request.DKHelperUpload;
import com.dkhelperpro.R;

import java.util.List;

/**
 * 描述：查看全部账单adapter
 */
public class AllBillsAdapter extends BaseAdapter {
    /**
     * Used both to read resources and, on click, cast to AllBillsActivity.
     */
    private Context context;
    private List<RepaymentContent> repayments;
    private LayoutInflater inflater;

    public AllBillsAdapter(Context context, List<RepaymentContent> repayments) {
        this.context = context;
        this.repayments = repayments;

        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        int count = 0;
        // A null list counts as zero rows, so the list view shows nothing instead of failing.
        if (repayments == null) {
            count = 0;
        } else {
            count = repayments.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return repayments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = null;

        // A fresh row is inflated and its views looked up once; recycled rows reuse the holder
        // stored in the tag, so setTag and getTag must stay paired.
        if (view == null) {
            view = inflater.inflate(R.layout.hE, parent,false);
            holder = new ViewHolder();

            holder.dayText = (TextView) view.findViewById(R.id.asX);
            holder.statusText = (TextView) view.findViewById(R.id.axk);
            holder.replayDateText = (TextView) view.findViewById(R.id.asU);
            holder.amountText = (TextView) view.findViewById(R.id.auG);
            holder.periodText = (TextView) view.findViewById(R.id.avi);
            holder.actionText = (TextView) view.findViewById(R.id.avb);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Every field is rebound on each call because a recycled row still carries the previous
        // entry's text, colours and click listener.
        if (repayments != null) {
            final RepaymentContent repayment = repayments.get(position);

            holder.replayDateText.setText(repayment.getReplayDate());
            holder.amountText.setText("￥" + repayment.getAmout());
            // The period pair is joined before formatting; for example, period 3 of periods 12
            // passes "3/12" into the string resource.
            holder.periodText.setText(context.getString(R.string.DO,repayment.getPeriod() +"/"+repayment.getPeriods()));

            // getDate() is a signed day count: positive means days left, zero means the current
            // due day, and negative means days overdue.
            if (repayment.getDate() > 0) { //未到还期
                holder.dayText.setText(repayment.getDate() + "");
                holder.dayText.setTextColor(context.getResources().getColor(R.color.lQ));
                holder.statusText.setText(R.string.IS);
                holder.statusText.setTextColor(context.getResources().getColor(R.color.hn));
                holder.statusText.setBackgroundResource(R.color.ho);
            } else if (repayment.getDate() == 0) { //当前还期
                holder.dayText.setText(context.getString(R.string.IV));
                holder.dayText.setTextColor(context.getResources().getColor(R.color.lQ));
                holder.statusText.setText(R.string.IS);
                holder.statusText.setTextColor(context.getResources().getColor(R.color.hn));
                holder.statusText.setBackgroundResource(R.color.ho);
            } else { //逾期
                // Negates the overdue count so the row shows a positive number; for example,
                // getDate() of -5 displays 5.
                holder.dayText.setText((0 - repayment.getDate())  + "");
                holder.dayText.setTextColor(context.getResources().getColor(R.color.lR));
                holder.statusText.setText(R.string.Je);
                holder.statusText.setTextColor(context.getResources().getColor(R.color.lR));
                holder.statusText.setBackgroundResource(R.color.hq);
            }

            // A new listener on each bind captures this row's repayment and position, so a
            // recycled row never acts on its old entry. The click casts context to
            // AllBillsActivity, which throws ClassCastException for any other context. It then
            // reports the event with the repayment name, the position and a fixed version label.
            holder.actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AllBillsActivity) context).updateRepayStatus(repayment.getId());

                    //保存事件，以便上传
                    DKHelperUpload.reportEventWithIndexExtra(repayment.getName() + "全部账单页", "设为已还", position, "4.7.0");
                }
            });
        }

        return view;
    }

    /**
     * Static holder caching the six row views so findViewById runs only when a row is first
     * inflated.
     */
    private static class ViewHolder {
        public TextView dayText;
        public TextView statusText;
        public TextView replayDateText;
        public TextView amountText;
        public TextView periodText;
        public TextView actionText;
    }
}
