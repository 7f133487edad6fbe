/*
 * Shows TagListContent entries as rows with a topic, an answer that appears only when non-empty,
 * and an extra bottom block shown only for the entry flagged as last. Rows are inflated once and
 * reused through a ViewHolder kept in the view's tag; a null list counts as empty.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.entity.TagListContent;
import com.elmelor.listener.ListenerAssignment;
import com.dkhelperpro.R;

import java.util.List;

public class TagAdapter extends BaseAdapter{
    // 数据源
    private List<TagListContent> items;
    private ListenerAssignment listener;
    private Context context;
    private LayoutInflater inflater;

    public TagAdapter(Context context, List<TagListContent> items) {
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.oF, parent,
                    false);
            holder = new ViewHolder();
            holder.topic = (TextView) convertView.findViewById(R.id.bb);
            holder.answer = (TextView) convertView.findViewById(R.id.bd);
            holder.divider = convertView.findViewById(R.id.sp);
            holder.lastRow = (RelativeLayout) convertView.findViewById(R.id.apT);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // items.get has no null check, but getView is only called for positions below getCount,
        // which is 0 for a null list.
        TagListContent contentInfo = items.get(position);
        holder.topic.setText(contentInfo.getTopic());
        // A null or empty answer sets its view to GONE, so the row closes up; otherwise it is made
        // visible again, which matters for recycled rows.
        if (!TextUtils.isEmpty(contentInfo.getAnswer())) {
            holder.answer.setVisibility(View.VISIBLE);
            holder.answer.setText(contentInfo.getAnswer());
        } else {
            holder.answer.setVisibility(View.GONE);
        }
        if (contentInfo.getLast()) {
            holder.lastRow.setVisibility(View.VISIBLE);
            // Setting a null listener still marks a view clickable, so taps on the last-row block
            // are taken by it and do not fire the list's item click.
            holder.lastRow.setOnClickListener(null);
        } else {
            holder.lastRow.setVisibility(View.GONE);
        }
        // The divider gets the same treatment, so it takes its own taps.
        holder.divider.setOnClickListener(null);
        return convertView;
    }

    class ViewHolder {
        public TextView topic, answer;
        public View divider;
        public RelativeLayout lastRow;
    }
}
