/*
 * Supplies a grid or list of share options from two parallel arrays, with labels for text and
 * icons for drawable resource ids. The row count comes from labels alone, and getView reads both
 * arrays at the same position. A new row's views are cached in a ViewHolder tag and reused for
 * recycled rows. The item width is computed as a third of the screen width at construction.
 */
package com.elmelor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmelor.utils.UtilsSystem;
import com.dkhelperpro.R;

public class ShareAdapter extends BaseAdapter {
    // 上下文
    private Context context;
    private int itemWidth;
    private String[] labels;
    private int[] icons;
    private LayoutInflater inflater;

    /**
     * 构造方法
     * @param context
     * @param labels
     * @param icons
     */
    public ShareAdapter(Activity context, String[] labels, int[] icons) {
        this.context = context;
        itemWidth = UtilsSystem.getScreenWidth(context) / 3;
        this.labels = labels;
        this.icons = icons;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Only the labels decide the count, so icons must have at least as many entries as labels
        // or getView will go out of bounds.
        return null != labels ? labels.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return null != labels ? labels[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return null != labels ? position : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.nZ, parent, false);
            holder = new ViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.QL);
            holder.labelView = (TextView) convertView.findViewById(R.id.QM);
            holder.container = convertView.findViewById(R.id.Qv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The icon is applied as the view's background rather than its image source.
        holder.iconView.setBackgroundResource(icons[position]);
        holder.labelView.setText(labels[position]);
        return convertView;
    }

    class ViewHolder {
        public ImageView iconView;// 图标
        public TextView labelView;// 功能描述
        public View container;
    }

}
