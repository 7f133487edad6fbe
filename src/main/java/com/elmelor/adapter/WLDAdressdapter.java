/*
 * Lists WLDGetProviencesDetailInfo entries in a ListView-style adapter, each row showing only the
 * entry's city name. Views are bound by ButterKnife in the ViewHolder constructor and reused
 * through the row's tag; a null list counts as empty.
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

import com.elmelor.entity.requestobject.WLDGetProviencesDetailInfo;
import com.dkhelperpro.R;

import java.util.ArrayList;

/**
 * 选择省份的适配器
 */
public class WLDAdressdapter extends BaseAdapter{
    // 数据源
    private ArrayList<WLDGetProviencesDetailInfo> items;
    // 上下文
    private Context context;
    // LayoutInflater
    private LayoutInflater inflater;

    
    public WLDAdressdapter(Context context, ArrayList<WLDGetProviencesDetailInfo> items) {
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
        ViewHolder holder = null;
        // A new row is inflated and bound only when nothing is recycled.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.pa, parent,
                    false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getView is only reached for positions below getCount, so the null-list case never gets
        // to items.get.
        WLDGetProviencesDetailInfo cityInfo = items.get(position);
        holder.txtAddressName.setText(cityInfo.getCityName());
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.aAV)
        View viewTub;
        @InjectView(R.id.ayC)
        TextView txtAddressName;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
