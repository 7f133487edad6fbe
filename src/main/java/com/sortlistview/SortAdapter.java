package com.sortlistview;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 银行列表适配器：按字母分组（吸顶字母头），显示银行图标与名称，搜索命中的字高亮。
 */
public class SortAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private static final int MATCH_COLOR = Color.parseColor("#FF5A00");

    private final Activity activity;
    private List<SortModel> list;

    public SortAdapter(Activity activity, List<SortModel> list) {
        this.activity = activity;
        this.list = list == null ? new ArrayList<SortModel>() : list;
    }

    /** Shows a new list, e.g. the search result. */
    public void updateList(List<SortModel> list) {
        this.list = list == null ? new ArrayList<SortModel>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            int padding = dp(12);
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            holder = new ViewHolder();
            holder.icon = new ImageView(activity);
            row.addView(holder.icon, new LinearLayout.LayoutParams(dp(28), dp(28)));
            holder.name = new TextView(activity);
            holder.name.setTextColor(Color.parseColor("#333333"));
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.name.setPadding(padding, 0, 0, 0);
            row.addView(holder.name);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SortModel model = list.get(position);
        holder.name.setText(highlight(model.getName() == null ? "" : model.getName(), model.getMatchIndexes()));
        holder.icon.setImageDrawable(null);
        if (model.getIconUrl() != null && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(model.getIconUrl(), holder.icon);
        }
        return convertView;
    }

    private CharSequence highlight(String name, List<Integer> matchIndexes) {
        if (matchIndexes == null || matchIndexes.isEmpty()) {
            return name;
        }
        SpannableString text = new SpannableString(name);
        for (Integer index : matchIndexes) {
            if (index != null && index >= 0 && index < name.length()) {
                text.setSpan(new ForegroundColorSpan(MATCH_COLOR), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        TextView header = (TextView) convertView;
        if (header == null) {
            header = new TextView(activity);
            header.setBackgroundColor(Color.parseColor("#F0F0F0"));
            header.setTextColor(Color.parseColor("#999999"));
            header.setPadding(dp(12), dp(4), dp(12), dp(4));
        }
        header.setText(list.get(position).getSortLetters());
        return header;
    }

    @Override
    public long getHeaderId(int position) {
        return getSectionForPosition(position);
    }

    /** The first letter of the row's section. */
    public int getSectionForPosition(int position) {
        String letters = list.get(position).getSortLetters();
        return letters == null || letters.length() == 0 ? '#' : letters.charAt(0);
    }

    /** The first row whose section letter is section, or -1 when none is. */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (getSectionForPosition(i) == section) {
                return i;
            }
        }
        return -1;
    }

    private int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }

    private static class ViewHolder {
        ImageView icon;
        TextView name;
    }
}
