/*
 * Drives an expandable list in which each group is a DetailsEntity headed by its year, and its
 * children are the entries of that entity's yearData list. Group and child views are inflated
 * once, and ButterKnife binds their child views into holders that are kept as view tags and reused
 * when rows are recycled. A group row switches its icon according to its expansion state. A child
 * row shows a shortened operation type, the amount, the balance and the date.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elmelor.entity.HouseingHunkDetail;
import com.dkhelperpro.R;

import java.util.List;

public class HouseingHunkDetailExpandAdapter extends BaseExpandableListAdapter {
    /**
     * The outer list supplies the groups, and each entry's yearData supplies that group's
     * children. The list is kept as given rather than copied.
     */
    List<HouseingHunkDetail.DetailsEntity> details;
    Context context;
    private LayoutInflater inflater;


    public HouseingHunkDetailExpandAdapter(List<HouseingHunkDetail.DetailsEntity> detailsEntities, Context context) {
        this.details = detailsEntities;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return details.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is read from the group's yearData on each call, so that list must be
        // non-null.
        return details.get(groupPosition).getYearData().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return details.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return details.get(groupPosition).getYearData().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups because they are bare child positions.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Returning false tells the list not to rely on these position-based ids surviving data
        // changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hA, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HouseingHunkDetail.DetailsEntity detailsEntity = details.get(groupPosition);
        viewHolder.txtTime.setText(detailsEntity.getYear());
        // The icon is set on every bind from the expansion state, because a recycled group view
        // may still show the other icon.
        if (isExpanded) {
            viewHolder.imgFlag.setImageResource(R.drawable.uu);
        } else {
            viewHolder.imgFlag.setImageResource(R.drawable.gH);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderChild viewHolderChild = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hz, parent, false);
            viewHolderChild = new ViewHolderChild(convertView);
            convertView.setTag(viewHolderChild);
        } else {
            viewHolderChild = (ViewHolderChild) convertView.getTag();
        }
        // The top view is hidden above the first child of each group and shown above the rest.
        // Both branches are needed because child views are reused across positions.
        if (childPosition == 0) {
            viewHolderChild.vTop.setVisibility(View.GONE);
        } else {
            viewHolderChild.vTop.setVisibility(View.VISIBLE);
        }
        HouseingHunkDetail.DetailsEntity.YearDataEntity yearDataEntity = details.get(groupPosition).getYearData().get(childPosition);
        String childTitle = yearDataEntity.getOpType();
        // Titles longer than 7 characters are cut to their first 6 characters plus "...". An
        // 8-character title becomes 6 characters plus "...", while a 7-character title stays
        // whole. The operation type must be non-null.
        if (childTitle.length() > 7) {
            childTitle = childTitle.substring(0, 6) + "...";
        }
        viewHolderChild.txtOneFlag.setText(childTitle);
        // Amount and balance are shown as their string form followed by "元", with no number
        // formatting.
        viewHolderChild.txtAddMoney.setText(yearDataEntity.getAmount() + "元");
        viewHolderChild.txtTotalMoney.setText(yearDataEntity.getDetailBalance() + "元");
        viewHolderChild.txtChildTime.setText(yearDataEntity.getDateStr());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected, so taps on them do not trigger child selection.
        return false;
    }

    static class ViewHolder {
        @InjectView(R.id.azD)
        TextView txtTime;
        @InjectView(R.id.ED)
        ImageView imgFlag;

        /**
         * ButterKnife.inject fills each annotated field from the view with the matching resource
         * id. A missing id makes the injection fail for this holder.
         */
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    static class ViewHolderChild {
        @InjectView(R.id.ayG)
        TextView txtChildTime;
        @InjectView(R.id.ayB)
        TextView txtAddMoney;
        @InjectView(R.id.azJ)
        TextView txtTotalMoney;
        @InjectView(R.id.aAq)
        View vTop;
        @InjectView(R.id.azh)
        TextView txtOneFlag;

        ViewHolderChild(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
