/*
 * Backs an expandable list in which each FindLoadDetailInfo is a group showing its type name, and
 * each item of that group's product list is a child row. Child rows work like the flat detail
 * list: they show the item text and, for labels other than "0", an underlined link. The link logs
 * an event, sets the static Constants.creditReportEntry and, on most paths, creditReportMode. It
 * then opens either CreditReportHomeActivity or BankCreditReportActivity. Group and child views
 * are recycled through holder objects stored in each view's tag, one holder type per layout.
 */
package com.elmelor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.elmelor.activity.BankCreditReportActivity;
import com.elmelor.activity.CreditReportHomeActivity;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.FindLoadDetailInfo;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilUI;
import com.dkhelperpro.R;

import java.util.List;

public class FindLoadDetialAdapter extends BaseExpandableListAdapter {

    private Context context;
    private Activity activity;
    /**
     * Both inflaters come from the same context; group rows and child rows inflate different
     * layouts.
     */
    private LayoutInflater groupInflater, childInflater;
    private List<FindLoadDetailInfo> groups;
    /**
     * Text placed in front of the detail-page suffix in the "SourcePage" extra of each launched
     * intent.
     */
    private String sourcePage;

    public FindLoadDetialAdapter(Context context, Activity activity, List<FindLoadDetailInfo> groups, String sourcePage) {
        this.context = context;
        this.groups = groups;
        this.activity = activity;
        this.sourcePage = sourcePage;
        groupInflater = LayoutInflater.from(context);
        childInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        // The group list must not be null, and neither may any group's product list, because the
        // counts and getters call size and get on them directly.
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getProductList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getProductList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and hasStableIds reports false, so the list does not rely on
        // ids surviving data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups; for example, the first child of every group has id 0,
        // which is acceptable only because ids are not declared stable.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderOne viewHolderOne;
        // Group rows are recycled by tag; only a newly inflated row looks up its title view.
        if (convertView == null) {
            convertView = groupInflater.inflate(R.layout.oU, parent, false);
            viewHolderOne = new ViewHolderOne();
            viewHolderOne.titleView = (TextView) convertView.findViewById(R.id.aBd);
            convertView.setTag(viewHolderOne);
        } else {
            viewHolderOne = (ViewHolderOne) convertView.getTag();
        }
        viewHolderOne.titleView.setText(groups.get(groupPosition).getTypeName());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderTwo viewHolderTwo;
        // Child rows reuse the flat detail adapter's layout and view ids, so both adapters depend
        // on the same row structure.
        if (convertView == null) {
            convertView = childInflater.inflate(R.layout.eu, parent, false);
            viewHolderTwo = new ViewHolderTwo();
            viewHolderTwo.textView = (TextView) convertView.findViewById(R.id.vM);
            viewHolderTwo.linkView = (TextView) convertView.findViewById(R.id.vN);
            convertView.setTag(viewHolderTwo);
        } else {
            viewHolderTwo = (ViewHolderTwo) convertView.getTag();
        }

        // Exceptions here are swallowed. The row is cleared first, so a failed bind leaves no
        // state from the recycled view's earlier position.
        viewHolderTwo.textView.setText("");
        viewHolderTwo.linkView.setVisibility(View.GONE);
        try {
            // Each product-list item must be a FindLoadDetailCondition. An item of another type
            // throws ClassCastException, which the catch below absorbs.
            viewHolderTwo.textView.setText(groups.get(groupPosition).getProductList().get(childPosition).getCtt());

            // A null label throws here; the catch absorbs it, and the link stays hidden from the
            // reset above.
            if (groups.get(groupPosition).getProductList().get(childPosition).getLabel().equals("0")) {
                viewHolderTwo.linkView.setVisibility(View.GONE);
            } else {
                viewHolderTwo.linkView.setVisibility(View.VISIBLE);
                Spanned html = Html.fromHtml("<u>点此免费查询信用报告</u>");
                viewHolderTwo.linkView.setText(html);
                // A fresh listener replaces the old one on each bind, so a recycled child row
                // opens the report for its current position's data.
                viewHolderTwo.linkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UtilEvent.onEvent(context, "产品详情-点此免费查询征信报告");
                        Constants.creditReportEntry = 3;
                        Intent intent = new Intent();
                        // For a sourcePage of "A", the extra becomes "A" followed by the
                        // detail-page suffix.
                        intent.putExtra("SourcePage", sourcePage + "产品详情页");
                        intent.putExtra("SourceClick", "点此免费查询征信报告");
                        // If the stored preference flag is unset, the tap opens
                        // CreditReportHomeActivity in mode 1; otherwise every path below opens
                        // BankCreditReportActivity.
                        if (!LastingSharedPref.getInstance(context).isCreditpreoter()) {
                            //没有登录过个人征信
                            Constants.creditReportMode = 1;
                            //home
                            intent.setClass(context, CreditReportHomeActivity.class);
                        } else {
                            try {
                                // 取用户信息
                                String bankUser = LastingSharedPref
                                        .getInstance(context).getBankUser();

                                // Null values are normalised to empty strings, so the equals
                                // checks below cannot throw.
                                if (bankUser == null) {
                                    bankUser = "";
                                }
                                String beBindUser = LastingSharedPref
                                        .getInstance(context).getBindUserName();
                                if (beBindUser == null) {
                                    beBindUser = "";
                                }
                                // An expired session sets the "flag" extra to 1 and leaves
                                // creditReportMode untouched; the other paths set it to 1.
                                if (UtilUI.isSessionExpired()) {
                                    // 会话过期
                                    intent.setClass(context,
                                            BankCreditReportActivity.class);
                                    intent.putExtra("flag",
                                            1);
                                } else {
                                    // Each remaining branch opens the same activity with mode 1,
                                    // regardless of which user values are empty.
                                    if (bankUser.equals("")) {

                                        if (beBindUser.equals("")) {
                                            intent.setClass(context,
                                                    BankCreditReportActivity.class);
                                            Constants.creditReportMode = 1;
                                        } else {
                                            intent.setClass(context,
                                                    BankCreditReportActivity.class);
                                            Constants.creditReportMode = 1;
                                        }
                                    } else {
                                        intent.setClass(context,
                                                BankCreditReportActivity.class);
                                        Constants.creditReportMode = 1;
                                    }
                                }

                            } catch (Exception e) {
                                // Any failure while reading preferences or checking the session
                                // still leads to BankCreditReportActivity with mode 1.
                                intent.setClass(context,
                                        BankCreditReportActivity.class);
                                Constants.creditReportMode = 1;
                                e.printStackTrace();
                            }
                        }
                        // Starting from the activity keeps the new screen in the current task
                        // without extra intent flags.
                        activity.startActivity(intent);
                    }
                });
            }

        } catch (Exception e) {
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports itself as selectable; the link view handles its own clicks
        // separately.
        return true;
    }

    /**
     * Holds the title view of a group row.
     */
    class ViewHolderOne {
        public TextView titleView;
    }

    /**
     * Holds the text view and link view of a child row.
     */
    class ViewHolderTwo {
        public TextView textView;
        public TextView linkView;
    }
}
