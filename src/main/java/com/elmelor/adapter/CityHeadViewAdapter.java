/*
 * Lists city names from CityInfo entries, one TextView per row, reusing rows through a holder in
 * the view tag.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmelor.entity.CityInfo;
import com.dkhelperpro.R;

import java.util.List;

/**
 * 描述：城市头像listviewadapter
 */
public class CityHeadViewAdapter extends BaseAdapter {

    private Context context;
    private List<CityInfo> cities;

    public CityHeadViewAdapter(Context context, List<CityInfo> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        // cities must be non-null, because size() is called without a check.
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder;

        // Only a new row is inflated and looked up; a recycled row reuses the holder from its tag
        // and just gets the new city name.
        if (convertView == null) {
            holder = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.bY, null);
            holder.cityNameView = (TextView) convertView.findViewById(R.id.asD);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        holder.cityNameView.setText(cities.get(position).getCityName());
        return convertView;
    }

    /**
     * Caches the name view so findViewById runs once per inflated row.
     */
    class HolderView {
        TextView cityNameView;
    }
}
