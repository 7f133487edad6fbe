/*
 * Lists recommended loan products followed by one trailing "more" row. The position equal to the
 * product count is the more row, so products fill positions 0 to size-1 and the item count is
 * size+1. With no products set, only the more row is shown. Product rows show text fields, a
 * probability and a rate as styled percentages, a rate label and a logo loaded through Universal
 * Image Loader. Taps on a product's detail area and on the more text both go to the
 * loanInformAdapterStatus listener.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.entity.RProductsInfo;
import com.elmelor.utils.UtilBusiness;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class LoanInformAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<RProductsInfo> products;

    /**
     * View type ids returned by getItemViewType and switched on in onBindViewHolder.
     */
    private final int productItemType =  0;
    private final int moreItemType = 1;

    private String pendingText;
    /**
     * Built once in the constructor and reused for every logo. It shows mQ while loading, for an
     * empty URI and on failure, caches in memory and on disk, honors EXIF orientation and rounds
     * corners with radius 20.
     */
    private DisplayImageOptions imageOptions;

    /**
     * Callback for the two tap targets: a product together with its position, or the more row.
     */
    public interface loanInformAdapterStatus {
        void onProductClick(RProductsInfo product, int position);
        void onMoreClick();
    }

    private loanInformAdapterStatus statusListener;

    public LoanInformAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

        this.imageOptions =
                new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.mQ)
                        .showImageForEmptyUri(R.drawable.mQ)
                        .showImageOnFail(R.drawable.mQ)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .considerExifParams(true)
                        .displayer(new RoundedBitmapDisplayer(20))
                        .build();
    }

    @Override
    public int getItemViewType(int position) {
        // A null list makes position 0 the more row, which matches an item count of 1.
        if (this.products == null || position == this.products.size()) {
            return moreItemType;
        }

        return productItemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == productItemType) {
            View itemView =
                    this.inflater.inflate(R.layout.mF, parent, false);
            viewHolder = new POrderViewHolder(itemView);
        } else {
            View itemView =
                this.inflater.inflate(R.layout.mH, parent, false);
            viewHolder = new MoreViewHolder(itemView);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is recomputed from the position, so each cast matches the holder that
        // onCreateViewHolder made for that type.
        switch (getItemViewType(position)) {
            case productItemType:
                this.bindProduct((POrderViewHolder) holder, position);
                break;

            case moreItemType:
                this.bindMore((MoreViewHolder) holder);
                break;

            default:
                break;
        }
    }

    private void bindProduct(POrderViewHolder holder, final int position) {
        if (this.products == null) {
            return;
        }

        holder.name.setText(this.products.get(position).getProductName());
        holder.advantage.setText(this.products.get(position).getProductAdvantage());

        // Hiding the comment when it is empty keeps a recycled row from showing the previous
        // product's comment.
        if (!TextUtils.isEmpty(this.products.get(position).getLendingComment())){
            holder.comment.setVisibility(View.VISIBLE);
            holder.comment.setText(this.products.get(position).getLendingComment());
        }else {
            holder.comment.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(this.products.get(position).getRecommendAmount())){
            holder.amount.setText(this.products.get(position).getRecommendAmount());  //推荐借款额度
        }else {
            holder.amount.setText("");
        }
        // An empty logo still calls displayImage, with null, which shows the empty-URI drawable in
        // place of whatever the recycled ImageView held.
        if (!TextUtils.isEmpty(this.products.get(position).getLogo())){
            ImageLoader.getInstance().displayImage(this.products.get(position).getLogo(), holder.logo, this.imageOptions);
        }else {
            ImageLoader.getInstance().displayImage(null, holder.logo, this.imageOptions);
        }
        String percentText = "";
        // Probability is a fraction string, so "0.85" becomes 85.0, goes through
        // UtilBusiness.formatAmount with 0 and gets "%" appended before styling. It must parse as
        // a float, because Float.parseFloat throws NumberFormatException otherwise.
        if (!TextUtils.isEmpty(this.products.get(position).getRecommendProbability())){
            String probability =  this.products.get(position).getRecommendProbability();
            float fraction = Float.parseFloat(probability);
            String percent = String.valueOf(fraction * 100);
            percent = UtilBusiness.formatAmount(percent, 0);
            percentText = percent + "%";
            holder.probability.setText(buildPercentText(percentText), TextView.BufferType.SPANNABLE);
        }else {
            holder.probability.setText("");
        }
        // The month rate is scaled the same way but formatted with 2, so "0.015" enters
        // formatAmount as 1.5. It must also parse as a float.
        if(!TextUtils.isEmpty(this.products.get(position).getMonthRate())){
            String monthRate = UtilBusiness.formatAmount(String.valueOf(Float.parseFloat(this.products.get(position).getMonthRate()) * 100),2);
            monthRate = monthRate + "%";
            holder.monthRate.setText(buildPercentText(monthRate), TextView.BufferType.SPANNABLE);
        }else {
            holder.monthRate.setText("");
        }
        // The label follows the period unit: "月" gives the monthly label and "日" the daily one.
        // Any other value clears it, so a recycled row drops the previous product's label.
        if(this.products.get(position).getLoanPeroidEx()!= null && this.products.get(position).getLoanPeroidEx().equals("月")){
            holder.rateLabel.setText("月费率");
        }else if(this.products.get(position).getLoanPeroidEx()!= null && this.products.get(position).getLoanPeroidEx().equals("日")){
            holder.rateLabel.setText("日费率");
        }else {
            holder.rateLabel.setText("");
        }

        // The final position is captured at bind time. setProducts calls notifyDataSetChanged, so
        // rows are rebound and the captured index matches the current list.
        holder.detailContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statusListener != null) {
                    statusListener.onProductClick(LoanInformAdapter.this.products.get(position), position);
                }
            }
        });

        // Every product row except the last shows the divider, and the last one shows lastHint
        // instead, just above the more row.
        if (position < this.products.size()-1){
            holder.divider.setVisibility(View.VISIBLE);
            holder.lastHint.setVisibility(View.GONE);
        }else {
            holder.divider.setVisibility(View.GONE);
            holder. lastHint.setVisibility(View.VISIBLE);
        }
    }

    private void bindMore(MoreViewHolder holder) {
        // 查看更多
        holder.moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statusListener != null) {
                    statusListener.onMoreClick();
                }
            }
        });

    }

    /**
     * 构建 百分比SpannableString
     */
    private SpannableString buildPercentText(String text){
        // The last character (the "%") gets style jH, and everything before it gets jI. "85%"
        // splits into "85" and "%". The text needs at least one character, and both callers
        // always append "%".
        SpannableString spannableString = new SpannableString(text);
        int length = text != null ? text.length() : 0;
        spannableString.setSpan(new TextAppearanceSpan(context, R.style.jI), 0, length -1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(context, R.style.jH), length -1, length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public int getItemCount() {
        // The added one is the more row, so a null list still yields that single row.
        return this.products == null ? 1 : this.products.size() + 1;
    }

    public void setStatusListener(
            loanInformAdapterStatus statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Replaces the list and rebinds every row at once.
     */
    public void setProducts(List<RProductsInfo> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    public class POrderViewHolder extends RecyclerView.ViewHolder {
        private ImageView logo;
        private TextView name;
        private TextView advantage;
        private TextView comment;
        private TextView amount;
        private TextView probability;
        private TextView monthRate;
        private RelativeLayout detailContainer;
        private TextView lastHint;
        private TextView divider;
        private TextView rateLabel;

        public POrderViewHolder(View holder) {
            super(holder);
            this.logo = (ImageView)holder.findViewById(R.id.Vu);
            this.name = (TextView)holder.findViewById(R.id.Vz);
            this.advantage = (TextView)holder.findViewById(R.id.Vp);
            this.comment = (TextView)holder.findViewById(R.id.VA);
            this.amount = (TextView)holder.findViewById(R.id.Vo);
            this.probability = (TextView)holder.findViewById(R.id.Vy);
            this.monthRate = (TextView) holder.findViewById(R.id.Vw);
            this.detailContainer = (RelativeLayout)holder.findViewById(R.id.Vq);
            this.lastHint=(TextView) holder.findViewById(R.id.Vr);
            this.divider=(TextView) holder.findViewById(R.id.Vs);
            this.rateLabel=(TextView) holder.findViewById(R.id.Vv);

        }
    }

    public class MoreViewHolder extends RecyclerView.ViewHolder {
        private TextView moreText;

        public MoreViewHolder(View holder) {
            super(holder);
            this.moreText = (TextView) holder.findViewById(R.id.YF);
        }
    }
}
