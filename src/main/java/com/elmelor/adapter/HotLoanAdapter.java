/*
 * Fills list rows for loan products from a HotLoanListContent list. getView inflates a row or
 * reuses a recycled one, keeps the row's child views in a ViewHolder stored as the view tag, and
 * fills in the name, advantage, monthly rate, person count and logo from the item at that
 * position. Logos load through the shared ImageLoader singleton, using the rounded-corner options
 * built once in the constructor. Items without a logo URL show their own drawable resource
 * instead.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmelor.entity.HotLoanListContent;
import com.elmelor.listener.ListenerAssignment;
import com.elmelor.utils.UtilBusiness;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class HotLoanAdapter extends BaseAdapter {

    private Context context;
    private List<HotLoanListContent> products;
    private LayoutInflater inflater;
    /**
     * Built once in the constructor and passed to every displayImage call. Loading, empty URI and
     * failure all show the same placeholder drawable, and loaded images are cached both in memory
     * and on disk.
     */
    private DisplayImageOptions imageOptions;
    private ListenerAssignment listener;

    public HotLoanAdapter(Context context, List<HotLoanListContent> products) {
        this.context = context;
        this.products = products;
        inflater = LayoutInflater.from(this.context);
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.mQ) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.mQ)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.mQ) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of throwing.
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids are not tied to the products themselves.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        String persons;
        // Only a new row is inflated and has its views looked up. A recycled convertView already
        // carries the ViewHolder that was set as its tag when it was first created.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gT, parent, false);
            holder = new ViewHolder();
            holder.logo = (ImageView) convertView.findViewById(R.id.BD);
            holder.name = (TextView) convertView.findViewById(R.id.BJ);
            holder.advantage = (TextView) convertView.findViewById(R.id.BC);
            holder.rate = (TextView) convertView.findViewById(R.id.BI);
            holder.persons = (TextView) convertView.findViewById(R.id.BG);
            holder.rateLayout = (LinearLayout) convertView.findViewById(R.id.BE);
            holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.BF);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (products != null) {
            holder.name.setText(products.get(position).getProductName());
            holder.advantage.setText(products.get(position).getProductAdvantage());
            // The rate string is scaled by 100 before formatting, so "0.5" becomes 50.0, which
            // goes to formatAmount with 2. The string must parse as a float, or parseFloat throws
            // NumberFormatException. An empty rate hides the whole rate layout rather than showing
            // a blank value.
            if (!TextUtils.isEmpty(products.get(position).getMonthRate())) {
                String monthRate = String.valueOf(Float.parseFloat(products.get(position).getMonthRate()) * 100f);
                holder.rate.setText(UtilBusiness.formatAmount(String.valueOf(monthRate), 2));
                holder.rateLayout.setVisibility(View.VISIBLE);
            } else {
                holder.rateLayout.setVisibility(View.GONE);
            }
            // The person count falls back in order: the persons string, then scans divided by 8
            // using long integer division, then "0". For example, scans "17" gives 17 / 8 = 2.
            // Scans must parse as a long.
            if (!TextUtils.isEmpty(products.get(position).getPersons())) {
                persons = products.get(position).getPersons();
            } else {
                if (!TextUtils.isEmpty(products.get(position).getScans())) {
                    persons = "" + Long.parseLong(products.get(position).getScans()) / 8l;
                } else {
                    persons = "0";
                }
            }
            // Every count gets the "人" suffix, including the fallback "0".
            holder.persons.setText(persons + "人");
            String logoUrl = products.get(position).getLogo();
            // An empty logo URL uses the bundled drawable from getImageRes and cancels any load
            // still pending for the recycled row.
            if (TextUtils.isEmpty(logoUrl)) {
                ImageLoader.getInstance().cancelDisplayTask(holder.logo);
                holder.logo.setImageDrawable(context.getResources().getDrawable(products.get(position).getImageRes()));
            } else {
                ImageLoader.getInstance().displayImage(logoUrl, holder.logo, imageOptions); // 设置图片
            }
        }
        return convertView;
    }

    /**
     * Holds a row's child views so that findViewById runs only once per inflated row rather than
     * on every bind.
     */
    static class ViewHolder {
        public ImageView logo;
        public TextView name;
        public TextView advantage;
        public TextView rate;
        public TextView persons;
        public LinearLayout rateLayout;
        public LinearLayout detailLayout;
    }
}
