/*
 * Supplies user profile names as text items for a wheel widget, drawn in a single-text layout.
 */
package com.elmelor.adapter;

import android.content.Context;

import com.elmelor.entity.UserProfileEntity;
import com.dkhelperpro.R;

import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 可复用的wheel适配器
 */
public class CommonWheelAdapter extends AbstractWheelTextAdapter {
    private List<UserProfileEntity> profiles;
    public CommonWheelAdapter(Context context) {
        super(context, R.layout.oZ);
        setItemTextResource(R.id.ayg);
    }

    public void setProfiles(List<UserProfileEntity> profiles){
        this.profiles = profiles;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // Call setProfiles before the wheel reads items; while the list is null, getItemsCount
        // reports 0, so no index is requested.
        return profiles.get(index).getName();
    }

    @Override
    public int getItemsCount() {
        return profiles!=null? profiles.size():0; 
    }
}
