/*
 * Shows sort models in a sticky-header list, each row showing the model's name under a header
 * holding its sort letters. Sections are keyed by the char code of a row's first sort letter.
 * getSectionForPosition and getHeaderId read that code from a row, and getPositionForSection scans
 * for the first row whose upper-cased first letter matches. Rows that share a first letter share a
 * header id, so consecutive such rows fall under one sticky header. Rows and headers each keep a
 * holder in their view's tag so recycled views skip the lookups.
 */
package com.elmelor.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sortlistview.SortModel;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class HaodaiCityListAdapter extends BaseAdapter implements
		SectionIndexer, StickyListHeadersAdapter {
	private List<SortModel> sortModels = null;

	private ImageLoadingListener imageLoadingListener = new AnimateFirstDisplayListener();
	int location[] = new int[2];
	int headerOffset = 0;
	int stickyOffset = 0;
	private int viewCount = 0;

	private Activity activity;

	public HaodaiCityListAdapter(Activity activity, List<SortModel> sortModels) {
		this.activity = activity;
		this.sortModels = sortModels;
	}

	public void setSortModels(List<SortModel> sortModels) {
		this.sortModels = sortModels;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// There is no null check, so the constructor and setSortModels must be given a non-null
		// list.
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
	public View getView(final int position, View view, ViewGroup parent) {

		final SortModel sortModel = sortModels.get(position);

		ViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(activity).inflate(
					R.layout.cv, null);
			viewHolder.letterText = (TextView) view
					.findViewById(R.id.aqu);
			viewHolder.divider = (ImageView) view.findViewById(R.id.Eu);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.divider.setVisibility(View.GONE);
		// A row starts its section when the first index with its letter equals its own position;
		// with sort letters A, A, B, position 2 has section 66 and getPositionForSection(66)
		// returns 2.
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			viewHolder.letterText.setVisibility(View.VISIBLE);
		}

		viewHolder.letterText.setText(sortModel.getName());
		// viewCount rises on every getView call, so only the very first call, and only if it is
		// for row 0, records headerOffset from location[1].
		if (position == 0 && viewCount == 0) {
			headerOffset = location[1];
		}

		if (getPositionForSection(section) == 0
				&& sortModels.get(0).getName().equals(sortModel.getName())) {
		}

		viewCount++;
		return view;

	}

	@Override
	public View getHeaderView(final int position, View view,
			ViewGroup parent) {

		HeaderViewHolder headerViewHolder = null;
		if (view == null) {
			headerViewHolder = new HeaderViewHolder();
			view = LayoutInflater.from(activity).inflate(
					R.layout.cu, parent, false);
			headerViewHolder.headerText = (TextView) view
					.findViewById(R.id.AM);
			view.setTag(headerViewHolder);
		} else {
			headerViewHolder = (HeaderViewHolder) view.getTag();
		}

		// The header shows the row's full sort-letters string, while getHeaderId uses only its
		// first char.
		String headerTextValue = this.sortModels.get(position).getSortLetters();
		System.out.println("headerposi:" + position + "," + headerTextValue);
		headerViewHolder.headerText.setText(headerTextValue);

		return view;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	@Override
	public int getSectionForPosition(int position) {
		// charAt(0) widens to an int char code, so "B" gives 66; empty sort letters throw
		// StringIndexOutOfBoundsException.
		return sortModels.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	@Override
	public int getPositionForSection(int section) {
		// Each call is a linear scan, so getView costs O(n) per row. It returns -1 when no row
		// matches, which includes a lower-case first letter passed in from getSectionForPosition,
		// because only this side upper-cases.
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
		// The sections are the models themselves, one per row, not one per distinct letter.
		return sortModels.toArray();
	}

	class ViewHolder {
		TextView letterText;
		ImageView divider;
	}

	class HeaderViewHolder {
		TextView headerText;
	}

	@Override
	public long getHeaderId(int position) {
		// Rows sharing a first sort letter get the same id and so share one sticky header; sort
		// letters "B" give id 66.
		return this.sortModels.get(position).getSortLetters().charAt(0);
	}

	/**
	 * Fades an image in over 500 ms only the first time its URI finishes loading. The URI list is
	 * static and synchronized, so all instances share it and it persists for as long as the class
	 * stays loaded.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		static final List<String> displayedImageUris = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImageUris.contains(imageUri);
				if (firstDisplay) {

					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImageUris.add(imageUri);
				}
			}

		}
	}
}
