/*
 * Fills ListView rows from PartitionListContent entries with a name, a description, an amount text
 * and a logo. A logo with a URL is loaded through the Universal Image Loader singleton, using one
 * options object shared by all rows. An entry with no URL gets a local drawable instead: its own
 * image resource when its default flag is "1", and a fixed placeholder otherwise.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmelor.entity.PartitionListContent;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class PartitionAdapter extends BaseAdapter {

    private Context context;
    private List<PartitionListContent> partitionList;
    private LayoutInflater inflater;
    private DisplayImageOptions imageOptions;

    public PartitionAdapter(Context context, List<PartitionListContent> partitionList) {
        this.context = context;
        this.partitionList = partitionList;
        inflater = LayoutInflater.from(this.context);

        // Built once and reused for every row. The same placeholder shows while loading, for an
        // empty URI and on failure. Images are cached in memory and on disk, EXIF orientation is
        // honoured, and corners are rounded with a 20-pixel radius.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.Dc)
                .showImageForEmptyUri(R.drawable.Dc)
                .showImageOnFail(R.drawable.Dc)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return partitionList == null ? 0 : partitionList.size();
    }

    @Override
    public Object getItem(int position) {
        return partitionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // Views are looked up once per inflated row and recovered from the tag when the row is
        // recycled.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.kG, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.logoImage = (ImageView) convertView.findViewById(R.id.UE);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.UG);
            viewHolder.descText = (TextView) convertView.findViewById(R.id.UD);
            viewHolder.amountText = (TextView) convertView.findViewById(R.id.UC);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (partitionList != null) {
            viewHolder.nameText.setText(partitionList.get(position).getPartitionName());
            viewHolder.descText.setText(partitionList.get(position).getDescription());
            viewHolder.amountText.setText(partitionList.get(position).getAmountDesc());
            // Only an isDefault of exactly "1" picks the item's own image resource as the
            // fallback; null or any other value falls back to the placeholder. The URL path is the
            // same in both branches, so the flag matters only when the logo is empty.
            if (partitionList.get(position).getIsDefault() != null && "1".equals(partitionList.get(position).getIsDefault())) {
                String logo = partitionList.get(position).getLogo();
                if (TextUtils.isEmpty(logo)) {
                    // The pending load for this ImageView is cancelled before the local drawable
                    // is set. Otherwise a request started for the row's previous position could
                    // finish later and overwrite the image.
                    ImageLoader.getInstance().cancelDisplayTask(viewHolder.logoImage);
                    viewHolder.logoImage.setImageDrawable(context.getResources().getDrawable(partitionList.get(position).getImageRes()));
                } else {
                    ImageLoader.getInstance().displayImage(logo, viewHolder.logoImage, imageOptions);
                }
            } else {
                String logo = partitionList.get(position).getLogo();
                if (TextUtils.isEmpty(logo)) {
                    ImageLoader.getInstance().cancelDisplayTask(viewHolder.logoImage);
                    viewHolder.logoImage.setImageDrawable(context.getResources().getDrawable(R.drawable.Dc));
                } else {
                    ImageLoader.getInstance().displayImage(logo, viewHolder.logoImage, imageOptions);
                }
            }
        }

        return convertView;
    }

    /**
     * Caches one row's logo and three text views.
     */
    static class ViewHolder {
        public ImageView logoImage;
        public TextView nameText;
        public TextView descText;
        public TextView amountText;
    }
}
