/*
 * Lists HAMessageInfo message texts in a ListView for reading only. areAllItemsEnabled and
 * isEnabled both return false, so the list treats every row as disabled and dispatches no item
 * clicks or selection for them.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmelor.entity.HAMessageInfo;
import com.dkhelperpro.R;

import java.util.List;

public class PopIntelligenceAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<HAMessageInfo> messages;

    public PopIntelligenceAdapter(Context context, List<HAMessageInfo> messages) {
        this.context = context;
        this.messages = messages;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, a null item and an id of 0.
        return messages != null ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return messages != null ? messages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position itself.
        return messages != null ? position : 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The row is inflated and its text view looked up only on first use; recycled rows get the
        // holder from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.kZ, parent, false);
            viewHolder.messageText = (TextView) convertView.findViewById(R.id.WD);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Empty messages clear any text left from a recycled row.
        if (!TextUtils.isEmpty(messages.get(position).getMessage())) {
            viewHolder.messageText.setText(messages.get(position).getMessage());
        } else {
            viewHolder.messageText.setText("");
        }

        return convertView;
    }

    class ViewHolder {
        public TextView messageText;
    }
}
