/*
 * Binds a list of MyRedPacketInfo entries to ListView rows. Each row shows a name, an amount, a
 * rule, an optional validity period and a rule section that can expand. Rows whose effective flag
 * is not "1" are drawn greyed with an invalid marker and ignore taps. On an effective row, a tap
 * flips that row's expand flag, collapsing every other item first when it expands, logs an
 * analytics event and redraws the whole list. Expand state is stored on the data objects, not the
 * views, so it survives row recycling and is shared with whoever owns the list.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.entity.MyRedPacketInfo;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.UtilDate;
import com.elmelor.utils.UtilEvent;
import com.dkhelperpro.R;

import java.util.List;

public class MyRedPacketAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<MyRedPacketInfo> redPacketList;
    /**
     * Kept so the anonymous click listener in getView can call notifyDataSetChanged; inside that
     * listener `this` refers to the listener, not the adapter.
     */
    private MyRedPacketAdapter thisAdapter;

    public MyRedPacketAdapter(Context context, List<MyRedPacketInfo> redPacketList) {
        this.context = context;
        this.redPacketList = redPacketList;
        inflater = LayoutInflater.from(this.context);
        thisAdapter = this;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view asks for no positions and the later null
        // check in getView is the only other guard.
        return redPacketList == null ? 0 : redPacketList.size();
    }

    @Override
    public Object getItem(int position) {
        return redPacketList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // Child views are looked up only when a row is first inflated; recycled rows get the same
        // ViewHolder back from the view tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bj, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.expandLayout = (RelativeLayout) convertView.findViewById(R.id.ahJ);
            viewHolder.clickLayout = (RelativeLayout) convertView.findViewById(R.id.ags);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.auM);
            viewHolder.moneyText = (TextView) convertView.findViewById(R.id.arr);
            viewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.HD);
            viewHolder.ruleText = (TextView) convertView.findViewById(R.id.awG);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.asU);
            viewHolder.useRuleText = (TextView) convertView.findViewById(R.id.axd);
            viewHolder.dividerView = convertView.findViewById(R.id.aAq);
            viewHolder.invalidIcon = (ImageView) convertView.findViewById(R.id.GN);
            viewHolder.arrowIcon = (ImageView) convertView.findViewById(R.id.HW);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (redPacketList != null) {
            final MyRedPacketInfo redPacketInfo = redPacketList.get(position);

            // Only the first row shows the divider. Both branches set visibility explicitly
            // because a recycled row keeps whatever state its previous position left.
            if (position == 0) {
                viewHolder.dividerView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.dividerView.setVisibility(View.GONE);
            }

            viewHolder.nameText.setText(redPacketInfo.getGiftName());
            viewHolder.moneyText.setText(redPacketInfo.getGiftMoney());
            viewHolder.ruleText.setText(redPacketInfo.getRule());

            // Both timestamps must be non-empty, or the period line is hidden with INVISIBLE,
            // which keeps its space in the layout. Otherwise each is parsed as a decimal long, so
            // a non-numeric string throws NumberFormatException here.
            if (TextUtils.isEmpty(redPacketInfo.getBeginTime()) || TextUtils.isEmpty(redPacketInfo.getEndTime())) {
                viewHolder.timeText.setVisibility(View.INVISIBLE);
            } else {
                long beginTime = Long.valueOf(redPacketInfo.getBeginTime());
                long endTime = Long.valueOf(redPacketInfo.getEndTime());
                String beginTimeStr = UtilDate.formatDate(beginTime);
                String endTimeStr = UtilDate.formatDate(endTime);
                // The line reads as the prefix string, then the formatted begin time, then "~",
                // then the formatted end time.
                viewHolder.timeText.setText(context.getString(R.string.CZ) + beginTimeStr + "~" + endTimeStr);
                viewHolder.timeText.setVisibility(View.VISIBLE);
            }

            // An expanded item shows the rule section with one label and arrow; a collapsed item
            // hides it and uses the other label and arrow.
            if (redPacketInfo.getIsExpand()) {
                viewHolder.expandLayout.setVisibility(View.VISIBLE);
                viewHolder.useRuleText.setText(R.string.HZ);
                viewHolder.arrowIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.yY));
            } else {
                viewHolder.expandLayout.setVisibility(View.GONE);
                viewHolder.useRuleText.setText(R.string.Mc);
                viewHolder.arrowIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.yT));
            }

            // A null flag or any value other than "1" counts as not effective. The invalid icon is
            // shown and one grey colour goes to all four texts. The effective branch restores
            // separate colours, so every recycled row gets all colours reset.
            if (redPacketInfo.getIsEffective() == null || !redPacketInfo.getIsEffective().equals("1")) {
                viewHolder.invalidIcon.setVisibility(View.VISIBLE);
                int color = context.getResources().getColor(R.color.lN);
                viewHolder.statusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.yW));
                viewHolder.moneyText.setTextColor(color);
                viewHolder.nameText.setTextColor(color);
                viewHolder.timeText.setTextColor(color);
                viewHolder.useRuleText.setTextColor(color);
            } else {
                viewHolder.invalidIcon.setVisibility(View.GONE);
                int color = context.getResources().getColor(R.color.bb);
                viewHolder.statusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.yX));
                viewHolder.moneyText.setTextColor(color);
                viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.lH));
                viewHolder.timeText.setTextColor(context.getResources().getColor(R.color.lM));
                viewHolder.useRuleText.setTextColor(context.getResources().getColor(R.color.lM));
            }

            // The listener is rebound on each bind and captures this position's item, so a
            // recycled row always acts on the item it currently shows.
            viewHolder.clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on rows that are not effective fall through and change nothing.
                    if (redPacketInfo.getIsEffective() != null && redPacketInfo.getIsEffective().equals("1")) {
                        if (redPacketInfo.getIsExpand()) {
                            redPacketInfo.setIsExpand(false);
                        } else {
                            // Every item is collapsed before the tapped one expands, so expanding
                            // one row closes any other. The two analytics calls run only on
                            // expand, never on collapse.
                            for (MyRedPacketInfo info : redPacketList) {
                                info.setIsExpand(false);
                            }
                            redPacketInfo.setIsExpand(true);
                            UtilEvent.onEvent(context, "我的红包页-" + redPacketInfo.getGiftName() + "使用规则");
                            DKHelperUpload.reportEvent("我的红包页", redPacketInfo.getGiftName() + "-使用规则");
                        }
                        // A full redraw is needed because rows other than the tapped one may have
                        // just collapsed.
                        thisAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Holds the looked-up child views of one row so that rebinding a recycled row skips
     * findViewById.
     */
    private static class ViewHolder {
        public RelativeLayout expandLayout;
        public RelativeLayout clickLayout;
        public TextView nameText;
        public TextView moneyText;
        public ImageView statusIcon;
        public TextView ruleText;
        public TextView timeText;
        public TextView useRuleText;
        public View dividerView;
        public ImageView invalidIcon;
        public ImageView arrowIcon;
    }
}
