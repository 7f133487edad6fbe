/*
 * Shows hot credit cards as rows with a rounded image loaded by Universal Image Loader, a name, a
 * description, a styled applicant count and optional icon text. The display options are built once
 * in the constructor and shared by every row. Rows are reused through a static ViewHolder kept in
 * the view's tag, and each bind resets the visibility of the optional parts.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmelor.entity.HotCreditCardContent;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 主界面热门信用卡适配器
 */
public class MainHotCreditAdapter extends BaseAdapter {

    private Context context;
    private List<HotCreditCardContent> cards;
    private LayoutInflater inflater;
    /**
     * Built once. Image hB is used while loading, for an empty URI and on failure. Images are
     * cached in memory and on disk, EXIF orientation is respected, and corners are rounded with
     * radius 6.
     */
    private DisplayImageOptions displayOptions;

    public MainHotCreditAdapter(Context context, List<HotCreditCardContent> cards) {
        this.context = context;
        this.cards = cards;
        inflater = LayoutInflater.from(this.context);
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.hB).showImageForEmptyUri(R.drawable.hB).showImageOnFail(R.drawable.hB).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(6))
                .build();
    }

    @Override
    public int getCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public Object getItem(int position) {
        // Unchecked, so it needs a non-null list and a valid position.
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.hw, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.GB);
            holder.name = (TextView) convertView.findViewById(R.id.asq);
            holder.description = (TextView) convertView.findViewById(R.id.asp);
            holder.personNum = (TextView) convertView.findViewById(R.id.asr);
            holder.icon = (TextView) convertView.findViewById(R.id.atG);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();

        }
        if(cards != null){
            holder.name.setText(cards.get(position).getName());
            holder.description.setText(cards.get(position).getDesc());
            String personNum = cards.get(position).getPersonNum();
            // Only counts longer than one character are shown. For example, "5" leaves the view
            // INVISIBLE, keeping its space, while "12" is displayed.
            if (!TextUtils.isEmpty(personNum) && personNum.length() > 1) {
                int length = personNum.length();
                // The count is formatted into string xs. The span code takes it to fill the first
                // length characters of the result, so style iq covers those and ip covers the
                // rest. For example, "1200" gives characters 0 to 4 in iq.
                String content = context.getString(R.string.xs, personNum);
                holder.personNum.setVisibility(View.VISIBLE);
                SpannableString span = new SpannableString(content);
                span.setSpan(new TextAppearanceSpan(context, R.style.iq), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new TextAppearanceSpan(context, R.style.ip), length, content.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // SPANNABLE lets the TextView keep the spans in a buffer it can change later.
                holder.personNum.setText(span, TextView.BufferType.SPANNABLE);
            }else {
                holder.personNum.setVisibility(View.INVISIBLE);
            }

            // The icon text is shown only when non-empty and is GONE otherwise, so a recycled row
            // never shows an old icon.
            if (!TextUtils.isEmpty(cards.get(position).getIcon())) {
                holder.icon.setText(cards.get(position).getIcon());
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setVisibility(View.GONE);
            }
            // The image loads asynchronously with the shared options, and hB stands in while
            // loading, for an empty URI or on failure.
            ImageLoader.getInstance().displayImage(cards.get(position).getImg(), holder.image, displayOptions);
        }
        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter and caches only the row's five views.
     */
    static class ViewHolder {
        ImageView image;
        TextView name;
        TextView description;
        TextView personNum;
        TextView icon;
    };


}
