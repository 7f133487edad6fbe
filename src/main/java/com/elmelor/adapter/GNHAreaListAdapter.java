/*
 * Lists areas in a RecyclerView, one row per area showing its city name, and reports a tap to a
 * listener with that area's city code, name and id. The create and bind overrides forward to
 * public helpers that inflate a row and fill it from getAreaInfo. setAreas only swaps the list
 * reference and does not notify, so a new list appears only after the caller notifies the adapter.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elmelor.entity.GNHAreaInfo;
import com.dkhelperpro.R;

import java.util.List;

public class GNHAreaListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<GNHAreaInfo> areas;
    private OnAreaItemClickListener itemClickListener;

    public GNHAreaListAdapter(Context c) {
        this.context = c;
    }

    public void setAreas(List<GNHAreaInfo> areas) {
        this.areas = areas;
    }

    public void setOnAreaItemClickListener(OnAreaItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAreaViewHolder(parent);
    }

    public RecyclerView.ViewHolder createAreaViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.nL, parent,false);
        return new AreaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindAreaViewHolder((AreaViewHolder)viewHolder, position);
    }

    public void bindAreaViewHolder(AreaViewHolder viewHolder, int position) {
        GNHAreaInfo info = getAreaInfo(position);
        viewHolder.cityName.setText(info.getCityName());
        // Only the last row hides its divider; with 3 areas, positions 0 and 1 show it and
        // position 2 does not. Both branches are needed because a holder is reused across
        // positions.
        if (position == (getItemCount() -1)) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return getAreaCount();
    }

    public int getAreaCount() {
        // A null list, as before setAreas is first called, counts as zero rows.
        return (areas != null ? areas.size() : 0);
    }

    public GNHAreaInfo getAreaInfo(int position) {
        // No null check here; callers pass positions below getAreaCount.
        return this.areas.get(position);
    }

    private class AreaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView cityName;
        private View divider;

        /**
         * The holder is itself the click listener for the whole row view.
         */
        public AreaViewHolder(View view) {
            super(view);
            cityName = (TextView)view.findViewById(R.id.art);
            divider = view.findViewById(R.id.aAl);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time rather than captured at bind, so it stays right
            // after inserts or removals; NO_POSITION means the row has no current adapter
            // position, and the tap is dropped.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                GNHAreaInfo info = getAreaInfo(position);
                // The listener may be unset, in which case the tap is ignored.
                if (v.equals(itemView) && itemClickListener != null) {
                    itemClickListener.onItemClick(info.getCityCode(), info.getCityName(), info.getId());
                }
            }
        }
    }

    public interface OnAreaItemClickListener {
        void onItemClick(String areaCode, String areaName, Integer areaId);
    }
}
