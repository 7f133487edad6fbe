/*
 * Builds the rows of the in-app message home list, one per MessageListInfo.ContentEntity. Each row
 * has an unread dot, a type title and icon, and the entity's message text. The message type picks
 * the title and icon: 1 for announcements, 2 for activity messages, 4 for loan notices. Rows are
 * recycled through a ButterKnife-bound holder kept in the view tag.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elmelor.entity.MessageListInfo;
import com.dkhelperpro.R;

import java.util.List;

/**
 * 站内信主页适配器
 */
public class MessageTypeAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<MessageListInfo.ContentEntity> contentList;

    public MessageTypeAdapter(Context context, List<MessageListInfo.ContentEntity> list) {
        this.context = context;
        this.contentList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated only when no view is offered for reuse.
            convertView = inflater.inflate(R.layout.jU, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final MessageListInfo.ContentEntity entity = contentList.get(position);
        // getIsNew must not be null. Only the exact string "1" shows the dot, so "0", "" or "true"
        // all hide it.
        if (entity.getIsNew().equals("1")) {//有未读消息
            viewHolder.imageDian.setVisibility(View.VISIBLE);
        } else {//无未读消息
            viewHolder.imageDian.setVisibility(View.GONE);
        }
        // Types other than 1, 2 and 4 set neither title nor icon. A recycled row then keeps those
        // of the item it last showed, and a fresh row keeps the layout's defaults.
        if (entity.getMsgType() == 1) {//公告
            viewHolder.txtTitle.setText("公告");
            viewHolder.imagePic.setImageResource(R.drawable.tB);
        } else if (entity.getMsgType() == 2) {//活动消息
            viewHolder.txtTitle.setText("活动消息");
            viewHolder.imagePic.setImageResource(R.drawable.tz);
        } else if (entity.getMsgType() == 4) {//贷款通知
            viewHolder.txtTitle.setText("贷款通知");
            viewHolder.imagePic.setImageResource(R.drawable.tD);
        }

        viewHolder.txtContent.setText(entity.getMessage());
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.Ef)
        ImageView imagePic;
        @InjectView(R.id.DZ)
        ImageView imageDian;
        @InjectView(R.id.azE)
        TextView txtTitle;
        @InjectView(R.id.ayH)
        TextView txtContent;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
