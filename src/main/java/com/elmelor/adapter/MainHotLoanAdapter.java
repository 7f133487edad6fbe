/*
 * Shows loan products as rows with a rounded logo, a product name, a monthly rate line and a loan
 * amount range. The rate and amount strings are parsed at bind time. When parsing fails or data is
 * missing, that line is made INVISIBLE instead of showing raw text. Rows are reused through a
 * static ViewHolder kept in the view's tag, and the image options are built once and shared.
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

import com.elmelor.entity.HotLoanContent;
import com.elmelor.utils.UtilBusiness;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 贷款
 */
public class MainHotLoanAdapter extends BaseAdapter {

  private Context context;
  private List<HotLoanContent> loans;
  private LayoutInflater inflater;
  private DisplayImageOptions displayOptions;

  public MainHotLoanAdapter(Context context, List<HotLoanContent> loans) {
    super();
    this.context = context;
    this.loans = loans;
    inflater = LayoutInflater.from(this.context);
    // Image mQ is shown while loading, for an empty URI and on failure. Images are cached in
    // memory and on disk, and corners are rounded with radius 20.
    displayOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.mQ).showImageForEmptyUri(R.drawable.mQ).showImageOnFail(R.drawable.mQ)
        .cacheInMemory(true)
        .cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(20))
        .build();
  }

  @Override
  public int getCount() {
    return loans == null ? 0 : loans.size();
  }

  @Override
  public Object getItem(int position) {
    // Unchecked, so it needs a non-null list and a valid position.
    return loans.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.hG, parent, false);
      holder = new ViewHolder();
      holder.image = (ImageView) convertView.findViewById(R.id.Hp);
      holder.productName = (TextView) convertView.findViewById(R.id.avU);
      holder.monthRate = (TextView) convertView.findViewById(R.id.NH);
      holder.loanAmountRange = (TextView) convertView.findViewById(R.id.MR);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();

    }
    if (loans != null) {
      holder.productName.setText(loans.get(position).getProductName());
      // Stays empty unless a rate parses, and an empty string hides the rate line below.
      String content = "";
      if (!TextUtils.isEmpty(loans.get(position).getMonthRate())) {
        try {
          // The monthly rate fraction is scaled to a percentage; for example, "0.02" becomes 2.0.
          // That value, formatted by UtilBusiness.formatAmount with argument 2, fills string wb
          // together with getLoanPeroidEx.
          String rate = String.valueOf(Float.parseFloat(loans.get(position).getMonthRate()) * 100);
          content = context.getString(R.string.wb, loans.get(position).getLoanPeroidEx(),
              UtilBusiness.formatAmount(String.valueOf(rate), 2));
        }catch (NumberFormatException ne){
        }
      }
      if (!TextUtils.isEmpty(content)) {
        holder.monthRate.setText(content);
        holder.monthRate.setVisibility(View.VISIBLE);
      }else {
        // INVISIBLE rather than GONE keeps the row layout the same height whether or not a rate is
        // shown.
        holder.monthRate.setVisibility(View.INVISIBLE);
      }
      // The range is shown only when both the lower and the peak amount are present.
      if (TextUtils.isEmpty(loans.get(position).getLoanAmount()) || TextUtils.isEmpty(loans.get
          (position).getPeakLoanAmount())) {
        holder.loanAmountRange.setVisibility(View.INVISIBLE);
      }else {
        try {
          int amountValue = Integer.valueOf(loans.get(position).getLoanAmount());
          int peakAmountValue = Integer.valueOf(loans.get(position).getPeakLoanAmount());
          // Values under 10000 are shown as given; exact multiples of 10000 become whole 万 and
          // others fractional 万. For example, 5000 and 30000 give "5000-3万", and 15000 gives
          // "1.5万".
          String amount = amountValue < 10000 ? loans.get(position).getLoanAmount() :
              amountValue % 10000 == 0 ? amountValue / 10000 + "万" : amountValue / (float) 10000 + "万";
          String peakAmount = peakAmountValue < 10000 ? loans.get
              (position).getPeakLoanAmount() : peakAmountValue % 10000 == 0 ?
              peakAmountValue / 10000 + "万" : peakAmountValue / (float) 10000 + "万";
          holder.loanAmountRange.setText(amount + "-" + peakAmount);
          holder.loanAmountRange.setVisibility(View.VISIBLE);
        }catch (NumberFormatException ne){
          holder.loanAmountRange.setVisibility(View.INVISIBLE);
        }
      }
      // Loads the logo asynchronously with the shared options, falling back to mQ for an empty URI
      // or on failure.
      ImageLoader.getInstance().displayImage(loans.get(position).getLogo(), holder
          .image, displayOptions);
    }
    return convertView;
  }

  static class ViewHolder {

    ImageView image;
    TextView productName;
    TextView monthRate;
    TextView loanAmountRange;
  }


}
