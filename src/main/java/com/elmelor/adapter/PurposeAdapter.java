/*
 * Feeds PurposeInfo entries to an AdapterView, showing each as an icon loaded from its code2 value
 * together with its name. Each cell's container is sized to a quarter of the screen width minus
 * 20, worked out once in the constructor. Views are reused through a holder stored in the view's
 * tag.
 */
package com.elmelor.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.entity.PurposeInfo;
import com.elmelor.utils.UtilsSystem;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class PurposeAdapter extends BaseAdapter {

    private Context context;
    private List<PurposeInfo> items;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    private int itemWidth;

    public PurposeAdapter(Context context, List<PurposeInfo> purposeInfos){
        this.context = context;
        items = purposeInfos;
        inflater = LayoutInflater.from(context);
        // The context must be an Activity because of this cast; the width is read once, so a
        // 1080-wide screen gives 270 here and 250 for each container.
        itemWidth = UtilsSystem.getScreenWidth((Activity) context)/4;

        // One placeholder covers loading, an empty URI and failure; corners are rounded with a 6
        // pixel radius and images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.hB)
                .showImageForEmptyUri(R.drawable.hB)
                .showImageOnFail(R.drawable.hB)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(6))
                .build();
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means a new row, so its views are looked up once and kept in the tag;
        // otherwise the holder comes back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mN, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.agM);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.Hq);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.Zy);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (!TextUtils.isEmpty(items.get(position).getCode2())) {
            ImageLoader.getInstance().displayImage(items.get(position).getCode2(), viewHolder.iconView, options);
        } else {
            // Cancelling first stops a load still running for the view's previous item from
            // finishing later and covering the placeholder set next.
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.iconView);
            viewHolder.iconView.setImageResource(R.drawable.hB);
        }
        viewHolder.nameText.setText(items.get(position).getName());

        // Applied on every bind, so reused views always end up with the same width.
        viewHolder.container.getLayoutParams().width = itemWidth - 20;

        return convertView;
    }

    class ViewHolder{
        public RelativeLayout container;
        public ImageView iconView;
        public TextView nameText;
    }
}
