/*
 * Backs an ExpandableListView of reports, in which each Report is a group and each entry of its
 * getHitResult list is a child. Group rows show a type icon, a risk-level icon beside the type
 * name, and a header that appears only above the first group. Child rows show a bracketed result
 * and an optional suggestion. setReports must be called before the list queries counts, because
 * the counts read the list directly.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.entity.Report;
import com.elmelor.utils.UtilImage;
import com.dkhelperpro.R;

import java.util.List;

import org.apache.http.util.TextUtils;

public class DemonstrationAdapter extends BaseExpandableListAdapter {

    private List<Report> reports = null;
    private Context context;
    private LayoutInflater groupInflater;
    private LayoutInflater childInflater;

    public DemonstrationAdapter(Context context) {
        this.context = context;
        this.groupInflater = LayoutInflater.from(context);
        this.childInflater = LayoutInflater.from(context);
    }

    public void setReports(List<Report> reports) {
        this.reports = reports;
    }

    @Override
    public int getGroupCount() {
        return reports.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return reports.get(groupPosition).getHitResult().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.reports.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.reports.get(groupPosition).getHitResult().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so the list cannot use ids to
        // follow a group or child across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ViewHolderOne viewHolderOne = null;

        if(convertView == null) {
            convertView = groupInflater.inflate(R.layout.dg,parent,false);
            viewHolderOne = new ViewHolderOne();
            viewHolderOne.typeIcon = (ImageView) convertView.findViewById(R.id.rb);
            viewHolderOne.typeName = (TextView) convertView.findViewById(R.id.rd);
            viewHolderOne.headerLayout = (RelativeLayout) convertView.findViewById(R.id.rc);
            convertView.setTag(viewHolderOne);
        } else {
            viewHolderOne = (ViewHolderOne) convertView.getTag();
        }

        // Group views are recycled across positions, so visibility is set in both branches.
        // Otherwise a view first used for group 0 would carry the header onto later groups.
        if (groupPosition == 0) {
            viewHolderOne.headerLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolderOne.headerLayout.setVisibility(View.GONE);
        }

        // getType and getRiskLevel must hold integer strings, or Integer.parseInt throws. A result
        // of 0 from UtilImage means no icon, and the view then keeps whatever it showed before.
        int typeIconRes = UtilImage.getTypeIconRes(Integer.parseInt(reports.get(groupPosition).getType()));
        if(typeIconRes != 0) {
            viewHolderOne.typeIcon.setBackgroundResource(typeIconRes);
        }

        int resId = UtilImage.getLevelIconRes(Integer.parseInt(reports.get(groupPosition).getRiskLevel()));
        if(resId != 0) {
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            // setCompoundDrawables draws with the bounds already on the drawable, so they are
            // first set to its minimum size. The icon goes to the right of the type name.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolderOne.typeName.setCompoundDrawables(null, null, drawable, null);
        }
        viewHolderOne.typeName.setText(reports.get(groupPosition).getTypeName());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ViewHolderTwo viewHolderTwo = null;

        if(convertView == null) {
            convertView = childInflater.inflate(R.layout.dh,parent,false);
            viewHolderTwo = new ViewHolderTwo();
            viewHolderTwo.resultText = (TextView) convertView.findViewById(R.id.re);
            viewHolderTwo.suggestText = (TextView) convertView.findViewById(R.id.rf);
            convertView.setTag(viewHolderTwo);
        } else {
            viewHolderTwo = (ViewHolderTwo) convertView.getTag();
        }

        String result = reports.get(groupPosition).getHitResult().get(childPosition).getResult();
        String suggest = reports.get(groupPosition).getHitResult().get(childPosition).getSuggest();
        // The result is always wrapped in 【 】 brackets. Apache's TextUtils.isEmpty is true for
        // null or empty text, and the suggestion line is then hidden so a recycled row doesn't
        // keep stale text.
        viewHolderTwo.resultText.setText("【" + result + "】");
        if (!TextUtils.isEmpty(suggest)) {
            viewHolderTwo.suggestText.setVisibility(View.VISIBLE);
            viewHolderTwo.suggestText.setText(suggest);
        } else {
            viewHolderTwo.suggestText.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row reports itself as not selectable, leaving the children display-only.
        return false;
    }

    class ViewHolderOne {
        public ImageView typeIcon;
        public TextView typeName;
        public RelativeLayout headerLayout;
    }

    class ViewHolderTwo {
        public TextView resultText;
        public TextView suggestText;
    }
}
