/*
 * Wraps a list of city entries for a list view. getCount, getItem and getItemId read the list
 * directly, and each treats a null list as empty, giving 0 rows, a null item and id 0.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elmelor.entity.HaodaiCtiesInfo;

import java.util.List;

public class HaodaiCityAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<HaodaiCtiesInfo> cities;
    private Context context;

    public HaodaiCityAdapter(Context context, List<HaodaiCtiesInfo> cities) {
        this.context = context;
        this.cities = cities;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return cities != null ? cities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return cities != null ? cities.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // When a list is present, the id is the position itself, so ids shift when entries are
        // inserted or removed.
        return cities != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }


}
