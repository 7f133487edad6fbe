/*
 * Binds MyLoanApplicationInfo entries to rows of layout jZ for the loan progress list. Each row
 * shows a product icon, the name, the application day and a status badge. Rows are recycled
 * through a ViewHolder whose views ButterKnife injects from the @InjectView ids. On each bind,
 * getView resets the divider and badge, then chooses the badge from the close flag or the status
 * text. Image options are built once and shared by every row.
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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.daimajia.swipe.SwipeLayout;
import com.elmelor.entity.MyLoanApplicationInfo;
import com.elmelor.listener.ListenerAssignment;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * About: 借款进度查询列表
 */
public class MyLoanProgressCheckAdapter extends BaseAdapter {

	private Context context;

	private List<MyLoanApplicationInfo> loanApplicationList;

	private DisplayImageOptions imageOptions;

	private LayoutInflater layoutInflater;

	private ImageLoadingListener imageLoadingListener;

	/**
	 * Holds one false flag per entry present at construction. It is public for the host, and this
	 * class never resizes it.
	 */
	public ArrayList<Boolean> checkedStates;

	private ListenerAssignment listenerAssignment;

	private SwipeLayout swipeLayout;

	public MyLoanProgressCheckAdapter(Context context,
			List<MyLoanApplicationInfo> loanApplicationList,
			ImageLoadingListener imageLoadingListener) {
		this.context = context;
		this.loanApplicationList = loanApplicationList;
		layoutInflater = LayoutInflater.from(context);
		this.imageLoadingListener = imageLoadingListener;
		checkedStates = new ArrayList<Boolean>();

		// The size is read directly, so the list must be non-null here.
		int size = this.loanApplicationList.size();
		for (int i = 0; i < size; i++) {
			checkedStates.add(false);
		}

		// Drawable mQ is used for loading, an empty URI and failure. Logos are cached in memory
		// and on disk and drawn with 20-pixel rounded corners.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.mQ)
				.showImageForEmptyUri(R.drawable.mQ)
				.showImageOnFail(R.drawable.mQ).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20)).build();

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.jZ, parent,
					false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);

		} else
			holder = (ViewHolder) convertView.getTag();

		// The divider is reset to visible first, because a recycled row may earlier have been the
		// last one. Only position getCount() - 1 hides it; with 3 entries, only position 2 does.
		holder.viewLine.setVisibility(View.VISIBLE);
		if (position == getCount() - 1) {
			holder.viewLine.setVisibility(View.GONE);
		}

		final MyLoanApplicationInfo info = loanApplicationList.get(position);

		String statusDesc = info.getStatusDesc();
		// Hidden by default so a recycled row never keeps an old badge.
		holder.txtLoanStatus.setVisibility(View.GONE);

		// isClose "0" always shows the "去查进度" badge with style bh and color lC, and ignores
		// statusDesc. Any other value, null included, shows statusDesc when it is non-empty.
		if ("0".equals((info.getIsClose()))) {
			holder.txtLoanStatus.setVisibility(View.VISIBLE);
			holder.txtLoanStatus.setBackgroundResource(R.drawable.bh);
			holder.txtLoanStatus.setTextColor(context.getResources().getColor(
					R.color.lC));
			holder.txtLoanStatus.setText("去查进度");
		} else {
			if (!TextUtils.isEmpty(statusDesc)) {
				holder.txtLoanStatus.setVisibility(View.VISIBLE);
				holder.txtLoanStatus.setBackgroundResource(R.drawable.bh);
				holder.txtLoanStatus.setTextColor(context.getResources().getColor(
						R.color.lC));

				// The texts "审核失败", "已终止" and "需补全资料" switch the badge to style bi and color lU.
				// All other texts keep bh and lC.
				if (statusDesc.equalsIgnoreCase("审核失败")
						|| statusDesc.equalsIgnoreCase("已终止")
						|| statusDesc.equalsIgnoreCase("需补全资料")) {
					holder.txtLoanStatus.setBackgroundResource(R.drawable.bi);
					holder.txtLoanStatus.setTextColor(context.getResources().getColor(
							R.color.lU));
				}
				holder.txtLoanStatus.setText(statusDesc);

			}

		}

		holder.txtProductName.setText(info.getProductName());

		// Only a value with exactly one space is shown, and only its first part goes through
		// string wp. For example, "<day> <time>" shows the day part. Any other shape clears the
		// text.
		String[] applyDate = null;
		if (info.getApplyDate() != null) {
			applyDate = info.getApplyDate().split(" ");
		}
		if (applyDate != null && applyDate.length == 2) {
			holder.txtProductTime.setText(context.getString(R.string.wp,
					applyDate[0]));
		} else {
			holder.txtProductTime.setText("");
		}

		String logoUri = info.getLogo();

		holder.imgProductIcon.setTag(logoUri);
		// Every load reports to the listener given to the constructor.
		ImageLoader.getInstance().displayImage(logoUri,
				holder.imgProductIcon, imageOptions, imageLoadingListener);

		return convertView;
	}

	/**
	 * Static, so it holds no reference to the adapter. Its fields must stay non-private for the
	 * generated ViewHolder$$ViewInjector to assign them.
	 */
	static class ViewHolder {
		@InjectView(R.id.EP)
		ImageView imgProductIcon;

		@InjectView(R.id.EJ)
		ImageView imgMore;

		@InjectView(R.id.azq)
		TextView txtProductName;

		@InjectView(R.id.azr)
		TextView txtProductTime;

		@InjectView(R.id.ayX)
		TextView txtLoanStatus;

		@InjectView(R.id.aAK)
		View viewLine;

		/**
		 * Injection runs before any field is read. If any of the six ids is missing from the
		 * inflated row, the error surfaces here.
		 */
		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
