/*
 * Feeds a sticky-header list of cities grouped by the first letter of each model's sort letters.
 * Each row shows the city name; header ids and sections are the char code of that first letter, so
 * consecutive cities with the same letter share one sticky header. setCityModels swaps the data
 * and refreshes the list.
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

import com.elmelor.entity.XYCitySortModel;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class XYCityListForBankAdapter extends BaseAdapter implements
		SectionIndexer, StickyListHeadersAdapter {
	private Activity activity;
	private List<XYCitySortModel> cityModels;
	private ImageLoadingListener loadingListener = new AnimateFirstDisplayListener();;

	public XYCityListForBankAdapter(Activity activity,
			List<XYCitySortModel> cityModels) {
		this.activity = activity;
		this.cityModels = cityModels;
	}

	/**
	 * Replaces the list and calls notifyDataSetChanged so the list redraws at once.
	 */
	public void setCityModels(List<XYCitySortModel> cityModels) {
		this.cityModels = cityModels;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Expects a non-null list; the constructor and setter store whatever they are given.
		return cityModels.size();
	}

	@Override
	public Object getItem(int position) {
		return cityModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		XYCitySortModel entity = cityModels.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.iX,
					parent, false);
			holder.cityText = (TextView) convertView.findViewById(R.id.asE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		int section = getSectionForPosition(position);
		// Forces the name visible on the row that starts its letter section; no branch here
		// changes visibility for other rows.
		if (position == getPositionForSection(section)) {
			holder.cityText.setVisibility(View.VISIBLE);
		}
		holder.cityText.setText(entity.getCityName());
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

		// The header shows the full sort letters of the row it is built for; grouping itself uses
		// only the first char.
		String headerChar = cityModels.get(position).getSortLetters();
		System.out.println("headerposi:" + position + "," + headerChar);
		holder.letterText.setText(headerChar);
		return convertView;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the first char's code, for example 83 for "S"; empty sort letters throw here.
		return cityModels.get(position).getSortLetters().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// Returns the first index whose uppercased first letter equals the section code, or -1
		// when no city starts with it.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = cityModels.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase(Locale.getDefault()).charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public Object[] getSections() {
		return cityModels.toArray();
	}

	@Override
	public long getHeaderId(int position) {
		// Matches getSectionForPosition, so every row in one letter group reports the same header
		// id.
		return cityModels.get(position).getSortLetters().charAt(0);
	}

	class ViewHolder {

		TextView cityText;

	}

	class HeaderViewHolder {
		TextView letterText;
	}

	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		static final List<String> displayedImageUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
			if (bitmap != null) {
				ImageView imageView = (ImageView) view;
				boolean isFirstLoad = !displayedImageUrls.contains(imageUri);
				if (isFirstLoad) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImageUrls.add(imageUri);
				}
			}
		}
	}

}
