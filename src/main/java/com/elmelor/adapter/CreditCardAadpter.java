/*
 * Binds a list of CreditCardInfo entries to ListView rows inflated from R.layout.bg, reusing each
 * row through a ViewHolder kept in the view's tag. For each row the adapter shows or hides an icon
 * label, loads a logo with the Universal Image Loader singleton using one shared options set, and
 * shows the bank name. The list reference comes from the constructor and is read on every call.
 * getCount treats a null list as empty, so getView is then never reached. The last position is
 * handled apart from the rest: its pending logo load is cancelled and a fixed drawable is shown as
 * the background.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.entity.CreditCardInfo;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class CreditCardAadpter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<CreditCardInfo> cardInfos;
	/**
	 * Built once in the constructor and shared by all rows: loading, an empty URI and a failed
	 * load all show R.drawable.bm, images are cached in memory and on disk, and corners are
	 * rounded with a 6-pixel radius.
	 */
	private DisplayImageOptions imageOptions;

	public CreditCardAadpter(Context context , List<CreditCardInfo> cardInfos) {
		super();
		this.context = context;
		this.cardInfos = cardInfos;
		inflater = LayoutInflater.from(context);
        imageOptions =  new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bm)
                .showImageForEmptyUri(R.drawable.bm)
                .showImageOnFail(R.drawable.bm)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(6))
                .build();
	}

	@Override
	public int getCount() {
		return cardInfos == null?0:cardInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return cardInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a row that is not recycled is inflated and looked up; a recycled row keeps the
		// visibility and text of the row it showed before, so every branch below sets both states.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.bg, parent, false);
			holder = new ViewHolder();
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.agK);
			holder.logo = (ImageView) convertView.findViewById(R.id.QC);
			holder.iconText = (TextView) convertView.findViewById(R.id.QD);
			holder.bankName = (TextView) convertView.findViewById(R.id.QE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (!TextUtils.isEmpty(cardInfos.get(position).getIcon())) {
			holder.iconText.setVisibility(View.VISIBLE);
			holder.iconText.setText(cardInfos.get(position).getIcon());
		} else {
			holder.iconText.setVisibility(View.GONE);
		}
		// With 5 entries, getCount() - 1 is 4, so only position 4 takes this branch.
		if(position == getCount()-1){
			// A recycled view may still have a load running for the row it showed before;
			// cancelling it keeps that image from landing over the fixed drawable.
			ImageLoader.getInstance().cancelDisplayTask(holder.logo);
			// Clearing the foreground image lets the background drawable set next show through.
			holder.logo.setImageDrawable(null);
			holder.logo.setBackgroundResource(R.drawable.aJ);
		}
		else if (!cardInfos.get(position).getSupport()) {
			// Unsupported cards show the getImgGay image; if that URI is empty, the shared options
			// show R.drawable.bm.
			ImageLoader.getInstance().displayImage(cardInfos.get(position).getImgGay(), holder.logo,imageOptions);
		} else {
			if (!TextUtils.isEmpty(cardInfos.get(position).getImgUrl())){
				ImageLoader.getInstance().displayImage(cardInfos.get(position).getImgUrl(), holder.logo,imageOptions);
			}else{
				// An empty URL skips the loader and sets the placeholder as the background
				// instead.
				holder.logo.setBackgroundResource(R.drawable.bm);
			}
		}
		if (!TextUtils.isEmpty(cardInfos.get(position).getBankName())){
			// A name longer than five characters, e.g. one of length 6, limits the view to a width
			// of four ems, so the name wraps.
			if(cardInfos.get(position).getBankName().length()>5){
				holder.bankName.setMaxEms(4);
			}
			holder.bankName.setText(cardInfos.get(position).getBankName());
		} else {
			holder.bankName.setText("");
		}
		return convertView;
	}

	/**
	 * Holds the views found when the row was inflated, so later binds need no findViewById calls.
	 */
	class ViewHolder {
        public RelativeLayout container;
		public ImageView logo;
		public TextView iconText;
		public TextView bankName;
	}


}
