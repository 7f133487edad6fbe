/*
 * Fills a ListView with recommended product rows showing name, advantage, lending comment, loan
 * period text, logo, amount, probability and month rate. getView recycles rows through a
 * ViewHolder kept as the view's tag and rebinds the fields on each call. The first two positions
 * get their own comment colour and background, and every later row shares a third. Numbers are
 * formatted by formatPercent and UtilBusiness.formatAmount, and spans style the number apart from
 * its trailing "%".
 */
package com.elmelor.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmelor.entity.MainRecommendInfo;
import com.elmelor.utils.UtilBusiness;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.NumberFormat;
import java.util.List;

public class RecommendAdapter extends BaseAdapter {
	private Context context;
	private List<MainRecommendInfo> items;
	private LayoutInflater inflater;
	private DisplayImageOptions imageOptions;

	public RecommendAdapter(Context context,
			List<MainRecommendInfo> recommendInfos) {
		this.context = context;
		this.items = recommendInfos;
		this.inflater = LayoutInflater.from(this.context);
		this.imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.mQ)
				// 设置图片在加载期间显示的图片
				.showImageForEmptyUri(R.drawable.mQ)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.mQ)
				// 设置图片加载或解码过程中发生错误显示的图片.
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)
				// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				// 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.displayer(new RoundedBitmapDisplayer(20))
				// 设置成圆角图片
				.build(); // 构建完成

	}

	@Override
	public int getCount() {
		// With no list, the ListView shows no rows.
		return (this.items == null ? 0 : items.size());
	}

	@Override
	public Object getItem(int i) {
		return this.items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The id is the position.
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ne, viewGroup, false);
			holder = new ViewHolder();
			holder.logo = (ImageView) convertView.findViewById(R.id.Hz);
			holder.productName = (TextView) convertView
					.findViewById(R.id.awu);
			holder.advantage = (TextView) convertView
					.findViewById(R.id.awq);
			holder.monthRate = (TextView) convertView
					.findViewById(R.id.awt);
			holder.probability = (TextView) convertView
					.findViewById(R.id.aww);
			holder.comment = (TextView) convertView.findViewById(R.id.awr);
			holder.recommendAmount = (TextView) convertView
					.findViewById(R.id.awp);
			holder.loanPeriod = (TextView) convertView
					.findViewById(R.id.aws);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (this.items != null) {
			MainRecommendInfo recommendInfo = this.items.get(position);
			holder.productName.setText(recommendInfo.getProductName());
			holder.advantage.setText(recommendInfo.getProductAdvantage());
			if (TextUtils.isEmpty(recommendInfo.getLendingComment())) {
				holder.comment.setVisibility(View.GONE);
			} else {
				holder.comment.setText(recommendInfo.getLendingComment());
				holder.comment.setVisibility(View.VISIBLE);
			}
			// The loan period value is passed as the format argument of string resource xu.
			holder.loanPeriod.setText(this.context.getString(
					R.string.xu, recommendInfo.getLoanPeroidEx()));
			String logoUrl = recommendInfo.getLogo();
			// With no URL, any pending load on this view is cancelled first so it cannot finish
			// later and replace the fallback mS, which is set directly rather than through the
			// loader.
			if (TextUtils.isEmpty(logoUrl)) {
				ImageLoader.getInstance().cancelDisplayTask(holder.logo);
				holder.logo.setImageDrawable(this.context.getResources()
						.getDrawable(R.drawable.mS));
			} else {
				ImageLoader.getInstance().displayImage(logoUrl, holder.logo,
						imageOptions);
			}
			// A failure here, such as a non-numeric month rate, is swallowed. The month rate is then
			// cleared, and the other remaining fields in this block keep their recycled values.
			try {
				holder.recommendAmount.setText(formatPercent(recommendInfo
						.getRecommendAmount()));
				// The probability is a fraction: 0.5 times 100.0 gives 50.0, which formatPercent
				// writes as "50" before "%" is added. The number gets style jI and the "%" gets
				// jH.
				String probability = formatPercent(recommendInfo
						.getRecommendProbability() * 100.0)
						+ "%";
				SpannableString spanProbability = new SpannableString(
						probability);
				int len = probability.length();
				spanProbability.setSpan(new TextAppearanceSpan(
                        this.context, R.style.jI), 0,
						len - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanProbability.setSpan(new TextAppearanceSpan(
                        this.context, R.style.jH),
						len - 1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.probability.setText(spanProbability,
						TextView.BufferType.SPANNABLE);
				// The rate is parsed as a float, multiplied by 100 and passed to
				// UtilBusiness.formatAmount with argument 2; an empty rate clears the view.
				if (!TextUtils.isEmpty(recommendInfo.getMonthRate())) {
					String monthRate = UtilBusiness.formatAmount(String
							.valueOf(String.valueOf(Float
									.parseFloat(recommendInfo.getMonthRate()) * 100)), 2)
							+ "%";
					SpannableString spanMonthRate = new SpannableString(
							monthRate);
					int lenMonthRate = monthRate.length();
					spanMonthRate.setSpan(new TextAppearanceSpan(
                            this.context, R.style.jI), 0,
									lenMonthRate - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					spanMonthRate.setSpan(new TextAppearanceSpan(
                            this.context, R.style.jH),
									lenMonthRate - 1, lenMonthRate,
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.monthRate.setText(spanMonthRate, TextView.BufferType.SPANNABLE);
				} else {
					holder.monthRate.setText("");
				}
			} catch (Exception e) {
				holder.monthRate.setText("");
			}
			// Every branch sets both colour and background, so a recycled row takes the style of
			// its new position: row 0, row 1, or all the rest.
			if (position == 0) {
				holder.comment.setTextColor(this.context.getResources()
						.getColor(R.color.dD));
				holder.comment
						.setBackgroundResource(R.drawable.cT);
			} else if (position == 1) {
				holder.comment.setTextColor(this.context.getResources()
						.getColor(R.color.dF));
				holder.comment
						.setBackgroundResource(R.drawable.cS);
			} else {
				holder.comment.setTextColor(this.context.getResources()
						.getColor(R.color.dE));
				holder.comment
						.setBackgroundResource(R.drawable.cU);
			}
		}
		return convertView;
	}

	/**
	 * Uses NumberFormat for the default locale with grouping off, so 12345.6789 becomes
	 * "12345.679": no thousands separator and, by the default pattern, at most three fraction
	 * digits. It adds no "%" itself, and it also formats the recommended amount.
	 */
	private String formatPercent(double percent) {
		Double boxedPercent = new Double(percent);
		NumberFormat format = NumberFormat.getInstance();
		format.setGroupingUsed(false);
		return format.format(boxedPercent);
	}

	/**
	 * Static, so it holds no reference to the adapter; its private fields are still readable from
	 * the enclosing class.
	 */
	static class ViewHolder {
		private ImageView logo;
		private TextView productName;
		private TextView advantage;
		private TextView comment;
		private TextView monthRate;
		private TextView probability;
		private TextView recommendAmount;
		private TextView loanPeriod;
	}
}
