/*
 * Presents credit query records in an ExpandableListView. Each group is one CreditSearchList and
 * shows its bank name in fake bold and its number of search results followed by "次". Each child is
 * one search result with its date and reason. Group and child rows come from separate layouts and
 * are reused through holders kept in the view tags. The group list is used as passed in and must
 * not be null, since the counts read it directly.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.elmelor.entity.CreditSearchList;
import com.dkhelperpro.R;

import java.util.List;

public class QueryRecordOneAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<CreditSearchList> groups;
    private LayoutInflater groupInflater;
    private LayoutInflater childInflater;

    public QueryRecordOneAdapter(Context context, List<CreditSearchList> groups){

        this.context = context;
        this.groups = groups;
        groupInflater = LayoutInflater.from(context);
        childInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    /**
     * A group's child count is the size of its search-result list, so that list must exist; an
     * empty list gives a group with no children.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getSearchResults().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getSearchResults().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are plain positions and hasStableIds returns false, so the list view does not rely on
     * them to follow rows across data changes.
     */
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
        if (convertView == null) {
            convertView = groupInflater.inflate(R.layout.mT, parent, false);
            viewHolderOne = new ViewHolderOne();
            viewHolderOne.bankNameText = (TextView) convertView.findViewById(R.id.aam);
            viewHolderOne.countText = (TextView) convertView.findViewById(R.id.aaq);
            viewHolderOne.divider = convertView.findViewById(R.id.aao);
            convertView.setTag(viewHolderOne);
        } else {
            viewHolderOne = (ViewHolderOne) convertView.getTag();
        }

        // Set on every bind; setFakeBoldText changes this TextView's own paint, so recycled group
        // rows stay bold.
        viewHolderOne.bankNameText.getPaint().setFakeBoldText(true);
        viewHolderOne.bankNameText.setText(groups.get(groupPosition).getBankName());
        // The count comes from the same list that drives the children, so a group with three
        // results shows "3次".
        viewHolderOne.countText.setText(groups.get(groupPosition).getSearchResults().size() + "次");

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderTwo viewHolderTwo = null;
        if (convertView == null) {
            convertView = childInflater.inflate(R.layout.mV, parent, false);
            viewHolderTwo = new ViewHolderTwo();
            viewHolderTwo.dateText = (TextView) convertView.findViewById(R.id.aas);
            viewHolderTwo.reasonText = (TextView) convertView.findViewById(R.id.aar);
            convertView.setTag(viewHolderTwo);
        } else {
            viewHolderTwo = (ViewHolderTwo) convertView.getTag();
        }

        viewHolderTwo.dateText.setText(groups.get(groupPosition).getSearchResults().get(childPosition).getSearchDate());
        viewHolderTwo.reasonText.setText(groups.get(groupPosition).getSearchResults().get(childPosition).getSearchReason());

        return convertView;
    }

    /**
     * Reporting children as selectable lets the ExpandableListView deliver child click events.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ViewHolderOne {
        public TextView bankNameText;
        public TextView countText;
        public View divider;
    }

    class ViewHolderTwo {
        public TextView dateText;
        public TextView reasonText;
    }


}
