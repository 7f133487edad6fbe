/*
 * Backs a ListView-style list of SpecialSubjectInfo entries, each row showing an image fetched by
 * Universal Image Loader, a title and a description. getView inflates a row once, keeps its child
 * views in a ViewHolder set as the view's tag, and on later calls reuses that holder for recycled
 * rows. One DisplayImageOptions instance, built in the constructor, is shared by every image load.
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

import com.elmelor.entity.SpecialSubjectInfo;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class SpecialAadpter extends BaseAdapter {
	// 上下文
	private Context context;
	private List<SpecialSubjectInfo> items;
	private LayoutInflater inflater;
    // 显示图片参数
    private DisplayImageOptions imageOptions;

	public SpecialAadpter(Context context, List<SpecialSubjectInfo> items) {
		this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        // Images are cached in memory and on disk and follow EXIF orientation;
        // RoundedBitmapDisplayer(0) uses a corner radius of 0, so corners stay square.
        imageOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(true).cacheOnDisk(true)
        .considerExifParams(true)
        .displayer(new RoundedBitmapDisplayer(0))
        .build();
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// findViewById runs only when a new row is inflated; a recycled row already carries its
		// holder in the tag.
		if (convertView == null) {
            convertView = inflater.inflate(R.layout.or, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.Gg);
            viewHolder.title = (TextView) convertView.findViewById(R.id.amT);
            viewHolder.description= (TextView) convertView.findViewById(R.id.amR);
            convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
        // An empty or null URL skips the load and clears the image, so a recycled row does not
        // keep the image of the entry it showed before.
        if (!TextUtils.isEmpty(items.get(position).getImgUrl())){
            ImageLoader.getInstance().displayImage(items.get(position).getImgUrl(),viewHolder.image, imageOptions);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.image);
            viewHolder.image.setImageDrawable(null);
        }
        // Title and description are set on every call, so a recycled row drops the previous
        // entry's text.
        viewHolder.title.setText(items.get(position).getTitle());
        viewHolder.description.setText(items.get(position).getSubjectDesc());
        return convertView;
	}

	class ViewHolder {
		public ImageView image;
        public TextView title;
        public TextView description;
	}

}
