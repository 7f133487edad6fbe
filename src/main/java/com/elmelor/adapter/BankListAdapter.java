/*
 * Shows a list of banks, each row with a name and an icon URL loaded through Universal Image
 * Loader. The options built once in the constructor use one placeholder for loading, empty and
 * failed images. They also cache in memory and on disk, honour EXIF orientation and round the
 * corners. The list can be swapped or read back through setBankList and getBankList.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmelor.entity.BankListInfo;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 描述：银行相关列表adapte
 */
public class BankListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<BankListInfo> banks;
    private DisplayImageOptions displayOptions;

    public  BankListAdapter(Context context,List<BankListInfo> banks) {
        this.context = context;
        this.banks = banks;
        inflater = LayoutInflater.from(this.context);

        // Shared by every row so the builder runs once per adapter, not on each bind;
        // RoundedBitmapDisplayer(6) rounds the corners with a radius of 6.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bm)
                .showImageForEmptyUri(R.drawable.bm)
                .showImageOnFail(R.drawable.bm)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(6))
                .build();
    }

    /**
     * Only replaces the reference; rows change when the list view next asks the adapter for views,
     * such as after notifyDataSetChanged.
     */
    public void setBankList(List<BankListInfo> banks) {
        this.banks = banks;
    }

    /**
     * Returns the same list the adapter reads, so changes made through it show up in the rows.
     */
    public List<BankListInfo> getBankList() {
        return banks;
    }

    @Override
    public int getCount() {
        return banks == null ? 0 : banks.size();
    }

    @Override
    public Object getItem(int position) {
        return banks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;

        if (view == null) {
            view = inflater.inflate(R.layout.bv, parent, false);
            holder = new ViewHolder();

            holder.icon = (ImageView) view.findViewById(R.id.bF);
            holder.bankName = (TextView) view.findViewById(R.id.bG);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // displayImage runs on every bind so a recycled row's ImageView is pointed at this bank's
        // icon instead of keeping the previous one.
        if (banks != null) {
            holder.bankName.setText(banks.get(position).getBankName());
            ImageLoader.getInstance().displayImage(banks.get(position).getIcon(), holder.icon, displayOptions);
        }

        return view;
    }

    static class ViewHolder {
        ImageView icon;
        TextView bankName;
    }
}
