/*
 * Lists FindLoadListContent products in a ListView-style adapter: each row shows a logo, name,
 * description, person count, a rate turned into a percentage and a label naming the rate as
 * monthly or daily. The caller's ImageLoadingListener is passed to every logo load, so it hears
 * about each row's image. A null list acts as empty: getCount gives 0, getItem null and getItemId
 * 0. Views are looked up once per inflated row and reused through a ViewHolder stored as the tag.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmelor.entity.FindLoadListContent;
import com.elmelor.utils.UtilBusiness;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class SubmissionFailAdapter extends BaseAdapter {
    // 数据源
    private List<FindLoadListContent> items;
    // 上下文
    private Context context;
    private LayoutInflater inflater;
    /**
     * Supplied by the caller and never replaced; it receives the loading callbacks for every logo.
     */
    private ImageLoadingListener imageLoadingListener;
    // 显示图片参数
    private DisplayImageOptions imageOptions;

    public SubmissionFailAdapter(Context context, List<FindLoadListContent> items, ImageLoadingListener imageLoadingListener) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
        this.imageLoadingListener = imageLoadingListener;
        // Drawable mQ is shown while loading, for a null or empty URL and after a failure; a
        // corner radius of 20 rounds the logo.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.mQ)
                .showImageForEmptyUri(R.drawable.mQ).showImageOnFail(R.drawable.mQ)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
    }


    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId guard against a null list; with a list, getItemId returns the
        // position.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when no recycled view is passed; otherwise the holder saved
        // in the tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.os, parent, false);
            holder = new ViewHolder();
            holder.logo = (ImageView) convertView.findViewById(R.id.aiY);
            holder.productName = (TextView) convertView.findViewById(R.id.ajb);
            holder.productDesc = (TextView) convertView.findViewById(R.id.ajg);
            holder.monthRate = (TextView) convertView.findViewById(R.id.aja);
            holder.persons = (TextView) convertView.findViewById(R.id.aiX);
            holder.rateLabel = (TextView) convertView.findViewById(R.id.ajc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With a null list the inflated row is returned without binding.
        if (items != null) {
            // Any exception while binding, such as a monthRate that is not a number, returns the
            // row as far as it got, with the rate and its label cleared. Other later fields then
            // keep the values of the row it was recycled from.
            try {
                String logoUrl = items.get(position).getLogo();
                ImageLoader.getInstance().displayImage(logoUrl,holder.logo, imageOptions, imageLoadingListener);
                holder.productName.setText(items.get(position).getProductName());
                holder.productDesc.setText(items.get(position).getProductDesc());
                // String.valueOf makes sure setText receives text for the person count.
                holder.persons.setText(String.valueOf(items.get(position).getPersons()));
                // monthRate is a fraction string, scaled by 100 to a percentage before
                // formatAmount(..., 2). For example, "0.0125" becomes roughly 1.25. A null rate
                // passes "0" through the same formatting.
                String tempRate = "0";
                if (items.get(position).getMonthRate() != null) {
                    Float rate = Float.parseFloat(items.get(position).getMonthRate());
                    tempRate = String.valueOf(rate * 100);
                }
                // tempRate is already a String, so the inner String.valueOf returns it unchanged;
                // formatAmount gets the percentage and 2 decimals.
                holder.monthRate.setText(UtilBusiness.formatAmount( String.valueOf(tempRate), 2));

                // A loanPeroidEx of exactly "月" labels the rate monthly (月费率), any other non-null
                // value labels it daily (日费率), and null falls back to the monthly label.
                if (items.get(position).getLoanPeroidEx() != null) {
                    if (items.get(position).getLoanPeroidEx().equals("月")) {
                        holder.rateLabel.setText("月费率:");
                    } else {
                        holder.rateLabel.setText("日费率:");
                    }
                } else {
                    holder.rateLabel.setText("月费率:");
                }

            } catch (Exception e) {
                holder.monthRate.setText("");
                holder.rateLabel.setText("");
                return convertView;
            }
        }
        return convertView;
    }

    class ViewHolder {
        public ImageView logo;
        public TextView productName;
        public TextView productDesc;
        public TextView monthRate;
        public TextView persons;
        public TextView rateLabel;
    }
}
