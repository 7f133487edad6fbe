/*
 * Fills repayment-reminder rows, each holding a pending layout and a done layout, and only one of
 * them is visible at a time. An entry with status "0" shows the pending layout: name, date,
 * amount, period "n/total", a day count coloured by its sign, and an action button that either
 * marks the bill repaid through the hosting RepaymentNoticeNewActivity or opens MainActivityNew.
 * Other entries show the done layout with a button that opens MainActivityNew. Every row's detail
 * area opens AllBillsActivity. Each click also reports an event through DKHelperUpload, tagged
 * with the entry name and the row position.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.activity.AllBillsActivity;
import com.elmelor.activity.MainActivityNew;
import com.elmelor.activity.RepaymentNoticeNewActivity;
import com.elmelor.entity.RepaymentContent;
import com.elmelor.request.DKHelperUpload;
import com.dkhelperpro.R;

import java.util.List;

public class RepaymentNoticeAdapter extends BaseAdapter {
    // 上下文
    private Context context;
    /**
     * Not copied. getItem and getView index it directly, while getCount alone tolerates null.
     */
    private List<RepaymentContent> contents;
    private LayoutInflater inflater;

    public RepaymentNoticeAdapter(Context context, List<RepaymentContent> contents) {
        this.context = context;
        this.contents = contents;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return null == contents ? 0 : contents.size();
    }

    @Override
    public Object getItem(int position) {
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Looks up all child views once per new row and stores them in the tag. Recycled rows
        // reuse that holder.
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.hH, parent, false);
            holder = new ViewHolder();
            holder.layoutPending = (RelativeLayout) convertView.findViewById(R.id.FX);
            holder.layoutDone = (RelativeLayout) convertView.findViewById(R.id.FY);
            holder.nameView = (TextView) convertView.findViewById(R.id.avJ);
            holder.dayView = (TextView) convertView.findViewById(R.id.asX);
            holder.dayLabelView = (TextView) convertView.findViewById(R.id.axk);
            holder.repayDateView = (TextView) convertView.findViewById(R.id.asU);
            holder.amountView = (TextView) convertView.findViewById(R.id.auG);
            holder.periodView = (TextView) convertView.findViewById(R.id.avi);
            holder.actionView = (TextView) convertView.findViewById(R.id.avb);
            holder.layoutDetail = (RelativeLayout) convertView.findViewById(R.id.afX);
            holder.nameViewDone = (TextView) convertView.findViewById(R.id.avK);
            holder.hintView = (TextView) convertView.findViewById(R.id.axl);
            holder.actionViewDone = (TextView) convertView.findViewById(R.id.avc);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (contents != null) {
            final RepaymentContent content = contents.get(position);
            // Status "0" picks the pending layout, and any other value picks the done layout. Both
            // visibilities are set each time because a recycled row may have shown the other one.
            if (content.getStatus().equals("0")) {
                holder.layoutPending.setVisibility(View.VISIBLE);
                holder.layoutDone.setVisibility(View.GONE);
                holder.nameView.setText(content.getName());
                holder.repayDateView.setText(content.getCurrentReplalyDate());
                holder.amountView.setText("￥" + content.getAmout());
                // Period and total are joined with a slash, so period 2 of 12 becomes "2/12", and
                // the result is inserted into the DO string.
                holder.periodView.setText(context.getString(R.string.DO, content.getPeriod() + "/" + content.getPeriods()));

                // The sign of getDate picks the branch. Positive, zero and negative values each
                // set the text, colours and label background again, so nothing carries over from a
                // recycled row.
                if (content.getDate() > 0) {
                    holder.dayView.setText(content.getDate() + "");
                    holder.dayView.setTextColor(context.getResources().getColor(R.color.lQ));
                    holder.dayLabelView.setText(R.string.IS);
                    holder.dayLabelView.setTextColor(context.getResources().getColor(R.color.hn));
                    holder.dayLabelView.setBackgroundResource(R.color.ho);
                } else if (content.getDate() == 0) {
                    holder.dayView.setText(context.getString(R.string.IV));
                    holder.dayView.setTextColor(context.getResources().getColor(R.color.lQ));
                    holder.dayLabelView.setText(R.string.IS);
                    holder.dayLabelView.setTextColor(context.getResources().getColor(R.color.hn));
                    holder.dayLabelView.setBackgroundResource(R.color.ho);
                } else {
                    // Negating shows the magnitude only, so -3 is displayed as "3" beside the Je
                    // label.
                    holder.dayView.setText(0 - content.getDate() + "");
                    holder.dayView.setTextColor(context.getResources().getColor(R.color.lR));
                    holder.dayLabelView.setText(R.string.Je);
                    holder.dayLabelView.setTextColor(context.getResources().getColor(R.color.lR));
                    holder.dayLabelView.setBackgroundResource(R.color.hq);
                }
                // A current status of "0" makes the button mark the bill repaid. Any other value
                // makes it open the main screen.
                if (content.getCurrentStatus().equals("0")) {// 未还
                    holder.actionView.setText(context.getString(R.string.IY));
                    // Listeners are replaced on every bind because they capture this row's content
                    // and position. The click casts context to RepaymentNoticeNewActivity, so this
                    // adapter must be hosted by that activity for the button to work.
                    holder.actionView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ((RepaymentNoticeNewActivity) context).updateRepayStatus(content.getDetailId());
                            DKHelperUpload.reportEventWithIndexExtra("还款提醒首页", content.getName() + "-设为已还", position, "4.7.0");
                        }
                    });
                } else {
                    holder.actionView.setText(context.getString(R.string.IX));
                    holder.actionView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(context, MainActivityNew.class);
                            // The "which" extra of 1 is read by MainActivityNew, and the same
                            // extra is sent by both reopen buttons.
                            intent.putExtra("which", 1);
                            context.startActivity(intent);
                            DKHelperUpload.reportEventWithIndexExtra("还款提醒首页", content.getName() + "-再次申请", position, "4.7.0");
                        }
                    });
                }
            } else {
                // In the done layout, the pending fields are left untouched because their
                // container is hidden.
                holder.layoutPending.setVisibility(View.GONE);
                holder.layoutDone.setVisibility(View.VISIBLE);
                holder.nameViewDone.setText(content.getName());
                holder.hintView.setText(context.getString(R.string.IU));
                holder.actionViewDone.setText(context.getString(R.string.IX));
                holder.actionViewDone.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, MainActivityNew.class);
                        intent.putExtra("which", 1);
                        context.startActivity(intent);
                        DKHelperUpload.reportEventWithIndexExtra("还款提醒首页", content.getName() + "-再次申请", position, "4.7.0");
                    }
                });
            }
            // Set for both states. The id and title extras are passed to AllBillsActivity.
            holder.layoutDetail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, AllBillsActivity.class);
                    intent.putExtra("id", content.getId());
                    intent.putExtra("title", content.getName());
                    context.startActivity(intent);
                    DKHelperUpload.reportEventWithIndexExtra("还款提醒首页", content.getName() + "-查看全部账单", position, "4.7.0");
                }
            });
        }
        return convertView;
    }

    /**
     * Static, so the holder keeps no reference to the adapter.
     */
    private static class ViewHolder {
        public RelativeLayout layoutPending;
        public RelativeLayout layoutDone;
        public RelativeLayout layoutDetail;
        public TextView nameView;
        public TextView dayView;
        public TextView dayLabelView;
        public TextView repayDateView;
        public TextView amountView;
        public TextView periodView;
        public TextView actionView;
        public TextView nameViewDone;
        public TextView hintView;
        public TextView actionViewDone;
    }
}
