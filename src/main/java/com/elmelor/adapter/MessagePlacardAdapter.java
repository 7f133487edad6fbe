/*
 * Lists announcement messages in a ListView with a title, relative creation time and message text
 * per row. It follows the same holder pattern as the other message adapters: views are inflated
 * once, and a ButterKnife-bound holder is kept in the row's tag and refilled on reuse.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elmelor.entity.MessageInfo;
import com.elmelor.listener.ListenerAssignment;
import com.elmelor.utils.UtilTime;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 公告列表适配器
 */
public class MessagePlacardAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<MessageInfo.ContentEntity> contentList;
    private ListenerAssignment listener;
    private DisplayImageOptions displayOptions;

    public MessagePlacardAdapter(Context context, List<MessageInfo.ContentEntity> list) {
        this.context = context;
        this.contentList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never called for it.
        return contentList != null ? contentList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return contentList != null ? contentList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position.
        return contentList != null ? position : 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        // A row view is inflated only when the ListView has none to recycle; the holder saved in
        // the tag spares repeated view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.jT, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //列表赋值
        final MessageInfo.ContentEntity entity = contentList.get(position);
        viewHolder.txtMessageActionTitle.setText(entity.getTitle());
        String createTime = entity.getCreateTime();
        // createTime must parse as a long; null or non-numeric text throws NumberFormatException
        // out of getView. Parsing and printing it back normalizes the string, e.g. "0012" reaches
        // describeRecent as "12".
        long longTime = Long.parseLong(createTime);
        String content_time = UtilTime.describeRecent(String.valueOf(longTime));
        viewHolder.txtMessageActionTime.setText(content_time);
        viewHolder.txtMessageActionContent.setText(entity.getMessage());

        return convertView;
    }

    /**
     * Only three views are bound here; the same ids appear in MessageActionAdapter's holder.
     */
    static class ViewHolder {
        @InjectView(R.id.azb)
        TextView txtMessageActionTitle;
        @InjectView(R.id.aza)
        TextView txtMessageActionTime;
        @InjectView(R.id.ayZ)
        TextView txtMessageActionContent;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
