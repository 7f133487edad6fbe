/*
 * Fills rows of layout kk from MyLoanApplicationInfo entries. Product name, amount, period and
 * date are copied as given, and the logo is loaded through the ImageLoader singleton with the
 * caller's ImageLoadingListener. Rows are recycled through a ViewHolder stored as the view tag.
 * Tapping a logo shows a long toast reading ok.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elmelor.entity.MyLoanApplicationInfo;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * Describe：贷款申请类Adapter
 */
public class MyLoanApplicationAdapter extends BaseAdapter {

	private Context context;

	private List<MyLoanApplicationInfo> loanApplicationList;

	private DisplayImageOptions imageOptions;

	private LayoutInflater layoutInflater;

	/**
	 * Passed to every logo load, so the caller hears each load's progress and outcome.
	 */
	private ImageLoadingListener imageLoadingListener;

	public MyLoanApplicationAdapter(Context context,
			List<MyLoanApplicationInfo> loanApplicationList,
			ImageLoadingListener imageLoadingListener) {

		this.context = context;
		this.loanApplicationList = loanApplicationList;
		this.imageLoadingListener = imageLoadingListener;
		layoutInflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return loanApplicationList != null ? loanApplicationList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return loanApplicationList != null ? loanApplicationList.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return loanApplicationList != null ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// The five child views are looked up once per new row. Recycled rows take the ViewHolder
		// back from their tag.
		if (convertView == null) {

			convertView = layoutInflater.inflate(R.layout.kk, parent, false);

			holder = new ViewHolder();

			holder.imgLogo = (ImageView) convertView.findViewById(R.id.St);
			holder.txtProductName = (TextView) convertView
					.findViewById(R.id.Sv);
			holder.txtApplyAmount = (TextView) convertView
					.findViewById(R.id.Su);
			holder.txtApplyPeriod = (TextView) convertView
					.findViewById(R.id.Sr);
			holder.txtApplyDate = (TextView) convertView.findViewById(R.id.Sp);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// These options are rebuilt on every bind. They enable memory and disk caching, honor EXIF
		// orientation and round corners to a 20-pixel radius. They set no image for loading, an
		// empty URI or failure.
		imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20)).build();
		// The values are shown exactly as stored; no amount or period formatting happens here,
		// unlike MyLoanApplicationNewAdapter.
		holder.txtProductName.setText(loanApplicationList.get(position)
				.getProductName());
		holder.txtApplyAmount.setText(loanApplicationList.get(position)
				.getApplyAmount());
		holder.txtApplyPeriod.setText(loanApplicationList.get(position)
				.getApplyPeroid());
		holder.txtApplyDate.setText(loanApplicationList.get(position)
				.getApplyDate());

		String logoUri = loanApplicationList.get(position).getLogo();
		ImageLoader.getInstance().displayImage(logoUri, holder.imgLogo,
				imageOptions, imageLoadingListener);

		// The click listener is replaced on each bind, so a recycled row does not keep a listener
		// from its earlier item.
		holder.imgLogo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Toast.makeText(context, "ok", Toast.LENGTH_LONG).show();
			}
		});

		return convertView;
	}

	class ViewHolder {

		public ImageView imgLogo;
		public TextView txtProductName;
		public TextView txtApplyAmount;
		public TextView txtApplyPeriod;
		public TextView txtApplyDate;
	}

}
