/*
 * Presents credit query records in an ExpandableListView grouped by CreditSearchList. A group row
 * shows the bank name in fake bold and how many search results it holds, followed by "次". Each
 * child row shows one result's date and reason. The child layout carries a divider that is hidden
 * for the first child of a group, so dividers appear only between children. Views are reused
 * through holders in the view tags, and the group list must not be null.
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

public class QueryRecordTwoAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<CreditSearchList> groups;
    private LayoutInflater groupInflater;
    private LayoutInflater childInflater;

    public QueryRecordTwoAdapter(Context context, List<CreditSearchList> groups){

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
     * Child count is the size of the group's search-result list; that list must exist, and an
     * empty one yields a group with no children.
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
     * Position-based ids, paired with hasStableIds returning false, so the list view does not
     * track rows by id across data changes.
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
            convertView.setTag(viewHolderOne);
        } else {
            viewHolderOne = (ViewHolderOne) convertView.getTag();
        }

        // Applied on every bind, so recycled group rows keep the bold text.
        viewHolderOne.bankNameText.getPaint().setFakeBoldText(true);
        viewHolderOne.bankNameText.setText(groups.get(groupPosition).getBankName());
        // Derived from the same list that supplies the children, so two results show "2次".
        viewHolderOne.countText.setText(groups.get(groupPosition).getSearchResults().size() + "次");

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderTwo viewHolderTwo = null;
        if (convertView == null) {
            convertView = childInflater.inflate(R.layout.mW, parent, false);
            viewHolderTwo = new ViewHolderTwo();
            viewHolderTwo.dateText = (TextView) convertView.findViewById(R.id.aav);
            viewHolderTwo.reasonText = (TextView) convertView.findViewById(R.id.aat);
            viewHolderTwo.divider = convertView.findViewById(R.id.aau);
            convertView.setTag(viewHolderTwo);
        } else {
            viewHolderTwo = (ViewHolderTwo) convertView.getTag();
        }

        // Both branches run on every bind because child views are recycled across positions; in a
        // group with three children only children 1 and 2 show the divider.
        if (childPosition == 0) {
            viewHolderTwo.divider.setVisibility(View.GONE);
        } else {
            viewHolderTwo.divider.setVisibility(View.VISIBLE);
        }
        viewHolderTwo.dateText.setText(groups.get(groupPosition).getSearchResults().get(childPosition).getSearchDate());
        viewHolderTwo.reasonText.setText(groups.get(groupPosition).getSearchResults().get(childPosition).getSearchReason());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ViewHolderOne {
        public TextView bankNameText;
        public TextView countText;
    }

    class ViewHolderTwo {
        public TextView dateText;
        public TextView reasonText;
        public View divider;
    }
}
