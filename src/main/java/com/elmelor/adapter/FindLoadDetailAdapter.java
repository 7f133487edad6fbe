/*
 * Binds a flat list of FindLoadDetailCondition items to rows. Each row shows the item's text and,
 * when the item's label is set and is not "0", an underlined link. Tapping the link logs an
 * analytics event, sets the shared static Constants.creditReportEntry and, on most paths,
 * creditReportMode. It then starts CreditReportHomeActivity or BankCreditReportActivity, depending
 * on a stored preference flag. Row views are recycled through a ViewHolder kept in each view's
 * tag, and the list reference is kept as given rather than copied.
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
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmelor.activity.BankCreditReportActivity;
import com.elmelor.activity.CreditReportHomeActivity;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.FindLoadDetailCondition;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilUI;
import com.dkhelperpro.R;

import java.util.List;

public class FindLoadDetailAdapter extends BaseAdapter {
    private Context context;
    private Activity activity;
    private LayoutInflater inflater;
    private List<FindLoadDetailCondition> conditions;
    /**
     * Text placed in front of the detail-page suffix in the "SourcePage" extra of every intent the
     * link launches.
     */
    private String sourcePage;

    public FindLoadDetailAdapter(Context context, Activity activity, List<FindLoadDetailCondition> conditions, String sourcePage) {
        this.context = context;
        this.activity = activity;
        this.conditions = conditions;
        this.sourcePage = sourcePage;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return conditions != null ? conditions.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // With no list there is no item to return, so null is returned for any position.
        return conditions != null ? conditions.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just the positions; with no list every id is 0.
        return conditions != null ? position : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        // Only a freshly inflated row looks up its two TextViews; a recycled row reuses the holder
        // stored in its tag, so that tag must always be a ViewHolder made here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.eu, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.vM);
            viewHolder.linkView = (TextView) convertView.findViewById(R.id.vN);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Any exception while binding is swallowed, such as a null text. The view is then
        // returned with only part of this row applied.
        try {
            viewHolder.textView.setText(conditions.get(position).getCtt());
            // A label of "0" or no label hides the link.
            if (conditions.get(position).getLabel() == null || conditions.get(position).getLabel().equals("0")) {
                viewHolder.linkView.setVisibility(View.GONE);
            } else {
                viewHolder.linkView.setVisibility(View.VISIBLE);
                Spanned html = Html.fromHtml("<u>点此免费查询信用报告</u>");
                viewHolder.linkView.setText(html);
                // A new listener is attached on every bind and replaces the one from the view's
                // earlier position, so a recycled row acts on its current data.
                viewHolder.linkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UtilEvent.onEvent(context, "产品详情-点此免费查询征信报告");
                        Constants.creditReportEntry = 3;
                        Intent intent = new Intent();
                        // For example, a sourcePage of "A" yields an extra of "A" followed by the
                        // detail-page suffix, which tells the target screen where the tap came
                        // from.
                        intent.putExtra("SourcePage", sourcePage + "产品详情页");
                        intent.putExtra("SourceClick", "点此免费查询征信报告");
                        // If the stored preference flag is unset, the tap opens
                        // CreditReportHomeActivity with creditReportMode 1; otherwise every path
                        // below opens BankCreditReportActivity.
                        if (!LastingSharedPref.getInstance(context).isCreditpreoter()) {
                            //没有登录过个人征信
                            Constants.creditReportMode = 1;
                            //home
                            intent.setClass(context,
                                    CreditReportHomeActivity.class);
                        } else {
                            try {
                                // 取用户信息
                                String bankUser = LastingSharedPref
                                        .getInstance(context).getBankUser();

                                // Null preference values become empty strings, so the equals
                                // checks below cannot throw.
                                if (bankUser == null) {
                                    bankUser = "";
                                }
                                String beBindUser = LastingSharedPref
                                        .getInstance(context).getBindUserName();
                                if (beBindUser == null) {
                                    beBindUser = "";
                                }
                                // An expired session adds the "flag" extra with value 1 and leaves
                                // creditReportMode as it was, unlike the other branches.
                                if (UtilUI.isSessionExpired()) {
                                    // 会话过期
                                    intent.setClass(context,
                                            BankCreditReportActivity.class);
                                    intent.putExtra("flag",
                                            1);
                                } else {
                                    // Every remaining branch targets the same activity and sets
                                    // mode 1, whatever the bank user and bound user values are.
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
                                // If reading preferences or the session check throws, the tap
                                // still opens BankCreditReportActivity with mode 1.
                                intent.setClass(context,
                                        BankCreditReportActivity.class);
                                Constants.creditReportMode = 1;
                                e.printStackTrace();
                            }
                        }
                        // The intent is started from the activity rather than the plain context,
                        // so no new-task flag is needed.
                        activity.startActivity(intent);
                    }
                });
            }

        } catch (Exception e) {

        }

        return convertView;
    }

    /**
     * Caches the row's text and link views so that recycled rows skip findViewById.
     */
    class ViewHolder {
        public TextView textView;
        public TextView linkView;
    }
}
