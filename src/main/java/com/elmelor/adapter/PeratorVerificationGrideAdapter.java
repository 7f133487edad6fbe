/*
 * Shows each string of a list as the text of one inflated row, reusing recycled rows through a
 * holder stored in the view tag.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dkhelperpro.R;

import java.util.List;

public class PeratorVerificationGrideAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<String> items;

    public PeratorVerificationGrideAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is not asked for any position.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated and its text view looked up only on first use; afterwards the holder
        // comes from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fQ, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.Av);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every bind overwrites the text, so a recycled row never shows an earlier string.
        viewHolder.textView.setText(items.get(position));

        return convertView;
    }

        /**
         * This is a non-static inner class, so each holder also keeps a reference to its adapter.
         */
        class ViewHolder {
            public TextView textView;
        }
}
