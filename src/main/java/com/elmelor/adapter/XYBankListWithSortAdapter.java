/*
 * Feeds a sticky-header list of banks grouped by sort letter, with icon and name per row. Header
 * ids and sections come from the char code of each model's sort letters, so consecutive rows
 * sharing a first letter fall under one header. A threshold compares the list size to decide
 * whether a bank name is drawn plain or with a colored match range taken from the model's index
 * list. Icons fade in only the first time a URL finishes loading.
 */
package com.elmelor.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elmelor.entity.XYBankSortModel;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * 支持排序的信用卡银行卡适配器
 * 
 */
public class XYBankListWithSortAdapter extends BaseAdapter implements
		SectionIndexer, StickyListHeadersAdapter {
	private Activity activity;
	private List<XYBankSortModel> sortModels;
	private DisplayImageOptions displayOptions;
	/**
	 * Shares one static URL list across every adapter instance, so the fade-in plays once per URL
	 * per process.
	 */
	private ImageLoadingListener loadingListener = new AnimateFirstDisplayListener();
	/**
	 * Defaults to 0, so every list size meets it and names are drawn plain until setThreshold
	 * raises it above the list size.
	 */
	private int threshold;

	public XYBankListWithSortAdapter(Activity activity,
			List<XYBankSortModel> sortModels) {
		this.activity = activity;
		this.sortModels = sortModels;
		 // Icons use one placeholder for loading, empty URI and failure, and are cached in memory
		 // and on disk.
		 displayOptions = new DisplayImageOptions.Builder()
		 .showImageOnLoading(R.drawable.no)
		.showImageForEmptyUri(R.drawable.no)
		.showImageOnFail(R.drawable.no)
		 .showImageForEmptyUri(R.drawable.no)
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
	}

	/**
	 * 获取字母列表的总数
	 */
	public int getModelCount() {
		// Null-safe count used for the threshold checks; getCount below expects a non-null list.
		return sortModels != null ? sortModels.size() : 0;
	}

	/**
	 * 设置是否显示字母的阀值
	 */
	public void setThreshold(int threshold) {
		this.threshold = threshold;
	}

	public void setSortModels(List<XYBankSortModel> sortModels) {
		this.sortModels = sortModels;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.sortModels.size();
	}

	@Override
	public Object getItem(int position) {
		return sortModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		XYBankSortModel entity = sortModels.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.iW, parent, false);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.arz);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.Gf);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String url = entity.getIcon();
		// 缓存图片
		ImageLoader.getInstance().displayImage(url, holder.iconView,
				displayOptions, loadingListener);

		int section = getSectionForPosition(position);
		String title = entity.getBankName();

		// At or above the threshold the model's stored match indexes are cleared in place, so that
		// model carries no highlight afterwards.
		if (this.getModelCount() >= this.threshold && entity.getIndex() != null) {
			entity.getIndex().clear();
		}

		if (this.getModelCount() >= this.threshold) {
			holder.titleText.setText(title);
		} else {
			// Below the threshold the name is highlighted using the model's index list; any
			// exception while building the span falls back to the plain name.
			try {
				List<Integer> indexes = this.sortModels.get(position)
						.getIndex();
				if (indexes != null && indexes.size() > 0) {
					int start = indexes.get(0);
					int end = indexes.get(indexes.size() - 1);
					// A space is appended, so the shown text is one character longer than the
					// name.
					SpannableString sp = new SpannableString(title + " ");
					ForegroundColorSpan colorSpan = new ForegroundColorSpan(
							activity.getResources().getColor(R.color.mk));
					// Example: indexes [3] color the single character 3 (span 3 to 4); indexes [1,
					// 2, 3] color characters 1 to 3 (span 1 to 4). Only the first and last entries
					// are read, so gaps between them are colored too.
					if (indexes.size() == 1) {
						++start;
						sp.setSpan(colorSpan, start - 1, start,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						++end;
						sp.setSpan(colorSpan, start, end,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					holder.titleText.setText(sp);
				} else {
					holder.titleText.setText(title);
				}
			} catch (Exception e) {
				holder.titleText.setText(title);
			}
		}

		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.cu, parent, false);
			holder.letterText = (TextView) convertView.findViewById(
					R.id.AM);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		// Every row's header view shows that row's full sort letters, but header grouping uses
		// only the first char.
		String headerChar = sortModels.get(position).getSortLetters();

		holder.letterText.setText(headerChar);
		return convertView;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the char code of the first sort letter, for example 66 for "B"; an empty string
		// throws.
		return sortModels.get(position).getSortLetters().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// Linear scan returning the first row whose uppercased first letter equals the section
		// code, or -1 when none matches.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = sortModels.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase(Locale.getDefault()).charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public Object[] getSections() {
		// Sections are the model objects themselves, in list order.
		return sortModels.toArray();
	}

	@Override
	public long getHeaderId(int position) {
		// Uses the same char code as getSectionForPosition, so all rows starting with "B" share
		// header id 66.
		return sortModels.get(position).getSortLetters().charAt(0);
	}

	private class ViewHolder {
		ImageView iconView;
		TextView titleText;
	}

	private class HeaderViewHolder {
		TextView letterText;
	}

	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		static final List<String> displayedImageUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
			// A null bitmap is ignored, and URLs are recorded only after a successful first load,
			// so a failed URL can still fade in later.
			if (bitmap != null) {
				ImageView imageView = (ImageView) view;
				boolean isFirstLoad = !displayedImageUrls.contains(imageUri);
				if (isFirstLoad) {
					// Fades the image in over 500 ms on a URL's first successful load and records
					// the URL, so later loads of it appear without animation.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImageUrls.add(imageUri);
				}
			}
		}
	}

}
