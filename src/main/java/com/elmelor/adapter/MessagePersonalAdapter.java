/*
 * Lists personal messages in a ListView. Each row holds the message text, shortened when long, and
 * its creation time as a relative description from UtilTime.describeRecent. Views are recycled
 * with a ButterKnife-bound ViewHolder stored in each row's tag.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elmelor.entity.MessageInfo;
import com.elmelor.utils.UtilTime;
import com.dkhelperpro.R;

import java.util.List;

/**
 * 站内信-个人消息列表适配器
 */
public class MessagePersonalAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<MessageInfo.ContentEntity> contentList;

    public MessagePersonalAdapter(Context context, List<MessageInfo.ContentEntity> list) {
        this.context = context;
        this.contentList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row.
        return contentList != null ? contentList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return contentList != null ? contentList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return contentList != null ? position : 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates only when no recycled view is offered; otherwise it reuses the holder saved in
        // the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.jS, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final MessageInfo.ContentEntity entity = contentList.get(position);
        String message = entity.getMessage();
        // Text longer than 35 characters is cut to its first 32 plus three dots, so a 40-character
        // message becomes 35 characters. Text of 33 to 35 characters stays whole, and null or
        // empty text is left as is.
        if (!TextUtils.isEmpty(message) && message.length() > 35) {
            message = message.substring(0, 32) + "...";
        }
        viewHolder.txtMessagePersonalContent.setText(message);

        String createTime = entity.getCreateTime();
        // A createTime that is null or not a decimal long makes parseLong throw. Leading zeros are
        // dropped before describeRecent sees the value.
        String content_time = UtilTime.describeRecent(String.valueOf(Long.parseLong(createTime)));
        viewHolder.txtMessagePersonalTime.setText(content_time);

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.azc)
        TextView txtMessagePersonalContent;
        @InjectView(R.id.azd)
        TextView txtMessagePersonalTime;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
