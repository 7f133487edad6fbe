/*
 * Binds MyLoanApplicationInfo entries to rows of layout kk. Each row shows a status badge, a
 * credit authorization icon, the product name, a formatted amount, either a purpose or a term with
 * its label, the date and the logo. getView first resets the badge and the three formatted fields,
 * then fills them from the entry at the position. Purpose, period and amount parsing share one try
 * block. checkedStates starts with one false flag per entry.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.elmelor.data.Constants;
import com.elmelor.entity.MyLoanApplicationInfo;
import com.elmelor.listener.ListenerAssignment;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilText;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe：贷款申请类Adapter
 */
public class MyLoanApplicationNewAdapter extends BaseAdapter {

	private Context context;

	private List<MyLoanApplicationInfo> loanApplicationList;

	private DisplayImageOptions imageOptions;

	private LayoutInflater layoutInflater;

	private ImageLoadingListener imageLoadingListener;

	/**
	 * Public so the host can read and toggle the flags. It is filled once with one false per entry
	 * present at construction, and this class never resizes it.
	 */
	public ArrayList<Boolean> checkedStates;

	boolean editable = false;

	private ListenerAssignment listenerAssignment;

	private SwipeLayout swipeLayout;

	public MyLoanApplicationNewAdapter(Context context,
			List<MyLoanApplicationInfo> loanApplicationList,
			ImageLoadingListener imageLoadingListener) {
		this.context = context;
		this.loanApplicationList = loanApplicationList;
		layoutInflater = LayoutInflater.from(context);
		this.imageLoadingListener = imageLoadingListener;
		checkedStates = new ArrayList<Boolean>();

		// The list's size is read directly, so this constructor needs a non-null list, whereas
		// getCount accepts null.
		int size = this.loanApplicationList.size();
		for (int i = 0; i < size; i++) {
			checkedStates.add(false);
		}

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

			holder = new ViewHolder();
			convertView = layoutInflater
					.inflate(R.layout.kk, parent, false);

			holder.imgLogo = (ImageView) convertView.findViewById(R.id.St);
			holder.txtProductName = (TextView) convertView
					.findViewById(R.id.Sv);
			holder.txtApplyAmount = (TextView) convertView
					.findViewById(R.id.Su);
			
			// 标签随产品显示为"贷款期限："或"贷款用途："
			holder.txtPurposeValue = (TextView) convertView
					.findViewById(R.id.Sr);
			holder.txtApplyDate = (TextView) convertView.findViewById(R.id.Sp);

			holder.txtPurposeLabel = (TextView) convertView
					.findViewById(R.id.Ss);
			holder.txtStatus = (TextView) convertView.findViewById(R.id.So);
			holder.layoutContent = (LinearLayout) convertView
					.findViewById(R.id.Sq);
			holder.imgAuth = (ImageView) convertView.findViewById(R.id.ES);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rebuilt on each bind. Drawable Db is used for loading, an empty URI and failure, with
		// memory and disk caching and 20-pixel rounded corners.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.Db)

				.showImageForEmptyUri(R.drawable.Db)
				.showImageOnFail(R.drawable.Db).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20)).build();

		final MyLoanApplicationInfo info = loanApplicationList.get(position);

		// The badge is hidden by default. It shows only for a non-empty statusDesc, with style bh
		// and color lC, and "已终止" switches it to bi and lU. Restyling on every bind keeps a
		// recycled row from carrying the previous item's look.
		holder.txtStatus.setVisibility(View.INVISIBLE);

		String statusDesc = info.getStatusDesc();
		if (!TextUtils.isEmpty(statusDesc)) {
			holder.txtStatus.setVisibility(View.VISIBLE);
			holder.txtStatus.setBackgroundResource(R.drawable.bh);
			holder.txtStatus.setTextColor(context.getResources().getColor(
					R.color.lC));

			if (statusDesc.equalsIgnoreCase("已终止")) {
				holder.txtStatus.setBackgroundResource(R.drawable.bi);
				holder.txtStatus.setTextColor(context.getResources().getColor(
						R.color.lU));
			}
			holder.txtStatus.setText(statusDesc);

		}

		// A null isAuthCredit is not "0", so the icon still shows. When shown, reportStatus "3"
		// picks drawable kf and any other value picks uf.
		if ("0".equals((info.getIsAuthCredit()))) {
			holder.imgAuth.setVisibility(View.GONE);
		} else {
			holder.imgAuth.setVisibility(View.VISIBLE);
			if ("3".equals(info.getReportStatus())) {
				holder.imgAuth.setImageResource(R.drawable.kf);
			} else {
				holder.imgAuth.setImageResource(R.drawable.uf);
			}
		}

		// Any exception in this block is caught and ignored. Product name, amount and purpose
		// value are cleared first, so views after the failing step stay blank.
		holder.txtProductName.setText("");
		holder.txtApplyAmount.setText("");
		holder.txtPurposeValue.setText("");
		try {

			// Product code DMPB65844642 shows a loan purpose in place of a term. The purpose is a
			// 1-based index into Constants.LOAN_PURPOSES, so "1" shows entry 0. A null product
			// code, a non-number or an out-of-range index throws before later views are set.
			if (info.getProductCode().equals("DMPB65844642")) {
				holder.txtPurposeLabel.setText("贷款用途：");
				int applyPurpose = Integer.parseInt(info.getApplyPurpose());
				holder.txtPurposeValue
						.setText(Constants.LOAN_PURPOSES[applyPurpose - 1]);
			} else {
				holder.txtPurposeLabel.setText("贷款期限：");
				// A period that already carries a unit (月, 天, 周, 年) or the text "null" is shown as
				// is. Other non-empty values go through formatPeriod, and an empty value
				// leaves the view blank.
				if (info.getApplyPeroid().contains("月")
						|| info.getApplyPeroid().contains("天")
						|| info.getApplyPeroid().contains("周")
						|| info.getApplyPeroid().contains("年")
						|| info.getApplyPeroid().contains("null")) {

					holder.txtPurposeValue.setText(info.getApplyPeroid());
				} else {
					if (!info.getApplyPeroid().equals("")) {
						holder.txtPurposeValue.setText(UtilText
								.formatPeriod(info.getApplyPeroid()));
					}
				}
			}
			holder.txtProductName.setText(info.getProductName());

			// A null or empty amount leaves the field blank.
			if (!TextUtils.isEmpty(info.getApplyAmount())) {
				// 已是文字不用转格式化
				if (info.getApplyAmount().contains("万")) {
					holder.txtApplyAmount.setText(info.getApplyAmount());
				} else {
					// The amount is divided by 10000 to scale 16 with half-up rounding. For
					// example, "50000" becomes 5.0000000000000000, which goes to formatAmount with
					// 2, and 万 is appended. A non-numeric amount throws NumberFormatException
					// instead.
					BigDecimal amount = new BigDecimal(info.getApplyAmount())
							.divide(BigDecimal.valueOf(10000.0), 16,
									BigDecimal.ROUND_HALF_UP);

					holder.txtApplyAmount.setText(UtilBusiness.formatAmount(
							String.valueOf(amount), 2) + "万");
				}
			}
		} catch (Exception e) {
		}

		// Set outside the try block, so the date appears even when the parsing above fails.
		holder.txtApplyDate.setText(info.getApplyDate());

		String logoUri = info.getLogo();
		// Every logo load reports to the caller's listener. A null or empty URI shows drawable Db,
		// per these options.
		ImageLoader.getInstance().displayImage(logoUri, holder.imgLogo,
				imageOptions, imageLoadingListener);

		return convertView;
	}

	class ViewHolder {

		public ImageView imgLogo;
		public TextView txtProductName;
		public TextView txtApplyAmount;
		public TextView txtPurposeValue, txtPurposeLabel;
		public TextView txtApplyDate;
		public TextView txtStatus;
		public LinearLayout layoutContent;
		public ImageView imgAuth;
	}

}
