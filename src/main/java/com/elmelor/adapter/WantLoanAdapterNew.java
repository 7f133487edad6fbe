/*
 * Shows loan products in a two-level expandable list: each group is one category entry from the
 * list, and its children are that entry's products. Rows are recycled through holder objects
 * stored as view tags. Each child row gets its product name, description and a rounded logo loaded
 * by ImageLoader. Row position decides whether a child shows its in-group separator and the
 * list-wide footer.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmelor.entity.WantLoanInfo;
import com.elmelor.entity.WantLoanInfoZ;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 贷款搜索二级列表
 * 
 */
public class WantLoanAdapterNew extends BaseExpandableListAdapter {

	private Context context;
	private List<WantLoanInfoZ> infoList;
	private LayoutInflater groupInflater;
	private LayoutInflater childInflater;
	/**
	 * Passed to every logo load, so the caller is notified of each child image's loading events.
	 */
	private ImageLoadingListener loadingListener;
	/**
	 * Rebuilt on every getChildView call and kept only until the next one.
	 */
	private DisplayImageOptions displayOptions;

	public WantLoanAdapterNew(Context context, List<WantLoanInfoZ> infoList,
			ImageLoadingListener loadingListener) {
		this.context = context;
		this.infoList = infoList;
		this.loadingListener = loadingListener;
		this.groupInflater = LayoutInflater.from(context);
		this.childInflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return infoList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The group's product list must be non-null, or counting its children throws.
		return infoList.get(groupPosition).getProductList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return infoList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return infoList.get(groupPosition).getProductList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are only the child index within the group, so children of different groups share
		// ids; this is why hasStableIds reports false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolderOne holder = null;
		if (convertView == null) {
			// The holder is created only when no recycled view is passed in; recycled views reuse
			// the holder from their tag.
			convertView = groupInflater.inflate(R.layout.oU, parent, false);
			holder = new ViewHolderOne();
			holder.titleText = (TextView) convertView.findViewById(R.id.aBd);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderOne) convertView.getTag();
		}
		// Only the title is rebound, so any group view can be reused for any group position.
		holder.titleText.setText(infoList.get(groupPosition).getTypeName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolderTwo holder = null;
		if (convertView == null) {
			convertView = childInflater.inflate(R.layout.oV, parent, false);
			holder = new ViewHolderTwo();
			holder.logoImage = (ImageView) convertView
					.findViewById(R.id.aBh);
			holder.footerLayout = (LinearLayout)convertView.findViewById(R.id.aBi);
			holder.separator = (TextView) convertView
					.findViewById(R.id.aBj);
			holder.descText = (TextView) convertView
					.findViewById(R.id.ayQ);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.aze);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderTwo) convertView.getTag();
		}

		// Every image state (loading, empty URI, failure) shows the same placeholder drawable, and
		// finished logos are drawn with rounded corners of radius 20.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.mQ)
				.showImageForEmptyUri(R.drawable.mQ)
				.showImageOnFail(R.drawable.mQ)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new RoundedBitmapDisplayer(20))
				.build();

		//第一层是否显示分割线的处理
		int size;
		// Example: with 3 groups whose last group has 4 products, size is 4 here.
		size = infoList.get(groupPosition).getProductList().size();
		
		//在最后一个分组的时候第一层的分割线需要显示，在其他分组中不需要显示
		if(infoList.size()-1==groupPosition){
			// The footer appears on exactly one row, the last child of the last group; in the
			// example, child 3 of group 2 shows it and every other child hides it.
			if (size!=childPosition+1){
				holder.footerLayout.setVisibility(View.GONE);
			}else{
				holder.footerLayout.setVisibility(View.VISIBLE);
			}
		}else{
			// Both visibility states are always set, so a recycled row never keeps the previous
			// row's footer.
			holder.footerLayout.setVisibility(View.GONE);
		}
		
		//在第二层为最后一个条目的时候进行分割线的显示处理
		--size;
		// After the decrement size is the last child index (3 in the example), so each group shows
		// the separator only under its final product.
		if (size!=childPosition){
			holder.separator.setVisibility(View.GONE);
		}else{
			holder.separator.setVisibility(View.VISIBLE);
		}

		// The logo is loaded after the text is set; ImageLoader shows the placeholder until the
		// image arrives.
		WantLoanInfo info = infoList.get(groupPosition).getProductList()
				.get(childPosition);
		holder.descText.setText(info.getProductDesc());
		holder.nameText.setText(info.getProductName());
		String url = info.getLogo();
		// 缓存图片
		ImageLoader.getInstance().displayImage(url, holder.logoImage,
				displayOptions, loadingListener);

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class ViewHolderOne {
		public TextView titleText;

		public ViewHolderOne() {
		}
	}

	class ViewHolderTwo {
		public ImageView logoImage;
		public TextView descText;
		public TextView nameText;
		public TextView separator;
		public LinearLayout footerLayout;
		
		public ViewHolderTwo() {
		}

	}

}
