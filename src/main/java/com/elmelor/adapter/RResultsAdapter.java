/*
 * Shows product rows in a RecyclerView, followed by one "more" row and one footer row.
 * getItemViewType maps each position to a row kind, onCreateViewHolder inflates the layout for
 * that kind, and onBindViewHolder casts the holder back by the same kind before a bind method
 * fills it. Until setProducts supplies a list, getItemCount is 1 and that single row is the
 * footer. Clicks on products, "more" and the footer go to the ClickAdapterStatus from
 * setClickListener, read at click time, so it can be set or replaced after rows are bound. The
 * footer's visible link is fixed by the mode given to the constructor.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.elmelor.views.AutoLinkStyleTextView;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class RResultsAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private ClickAdapterStatus clickListener;
    private List<RProductsInfo> products;
    private DisplayImageOptions imageOptions;
    private String title;

    // 决定底部显示哪一个链接文本（0、1 或其他）
    private int bottomMode = 0;

    /**
     * Row kinds returned by getItemViewType; they are compile-time constants, which lets
     * onBindViewHolder use them as switch case labels.
     */
    final private int viewTypeProduct = 0;
    final private int viewTypeMore = 1;
    final private int viewTypeBottom = 2;


    /**
     * With products null every position is the footer. Otherwise, for 3 products, positions 0 to 2
     * are products, 3 is the "more" row and 4 the footer, matching the count of size + 2 from
     * getItemCount.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = viewTypeBottom;
        if (products != null) {
            if (position == products.size()) {
                viewType = viewTypeMore;
            } else if (position == products.size() + 1) {
                viewType = viewTypeBottom;
            } else {
                viewType = viewTypeProduct;
            }
        }
        return viewType;
    }


    /**
     * Holds the views of one product row; the lookups run once per inflated view, so binding never
     * searches the layout again.
     */
    public class POrderViewHolder extends RecyclerView.ViewHolder {
        private ImageView logo;
        private TextView productName;
        private TextView advantage;
        private TextView lendingComment;
        private TextView recommendAmount;
        private TextView probability;
        private TextView monthRate;
        private RelativeLayout detailContainer;
        private TextView lastDivider;
        private TextView divider;
        private TextView rateLabel;

        public POrderViewHolder(View convertView) {
            super(convertView);
            logo = (ImageView) convertView.findViewById(R.id.Vu);
            productName = (TextView) convertView.findViewById(R.id.Vz);
            advantage = (TextView) convertView.findViewById(R.id.Vp);
            lendingComment = (TextView) convertView.findViewById(R.id.VA);
            recommendAmount = (TextView) convertView.findViewById(R.id.Vo);
            probability = (TextView) convertView.findViewById(R.id.Vy);
            monthRate = (TextView) convertView.findViewById(R.id.Vw);
            detailContainer = (RelativeLayout) convertView.findViewById(R.id.Vq);
            lastDivider = (TextView) convertView.findViewById(R.id.Vr);
            divider = (TextView) convertView.findViewById(R.id.Vs);
            rateLabel = (TextView) convertView.findViewById(R.id.Vv);

        }
    }

    public class MoreViewHolder extends RecyclerView.ViewHolder {

        private TextView moreLabel;

        public MoreViewHolder(View itemView) {
            super(itemView);
            moreLabel = (TextView) itemView.findViewById(R.id.YF);
        }
    }

    /**
     * Holds the three footer links; bindBottomItem shows exactly one of them, chosen by the mode.
     */
    public class BottomViewHolder extends RecyclerView.ViewHolder {

        private AutoLinkStyleTextView firstLink;

        private AutoLinkStyleTextView secondLink;

        private AutoLinkStyleTextView thirdLink;

        public BottomViewHolder(View itemView) {
            super(itemView);
            firstLink = (AutoLinkStyleTextView) itemView.findViewById(R.id.YC);
            secondLink = (AutoLinkStyleTextView) itemView.findViewById(R.id.YE);
            thirdLink = (AutoLinkStyleTextView) itemView.findViewById(R.id.YD);
        }
    }

    /**
     * mode picks the footer link: 0 the first, 1 the second, any other value the third.
     */
    public RResultsAdapter(Context context, int mode) {
        this.context = context;
        this.bottomMode = mode;
        inflater = LayoutInflater.from(this.context);
        // One placeholder serves loading, an empty URI and a failed load, so a recycled row does
        // not show an earlier product's logo while its own loads.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.mQ) // 设置图片在加载期间显示的图片
                .showImageForEmptyUri(R.drawable.mQ) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.mQ) // 设置图片加载或解码过程中发生错误显示的图片.
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .displayer(new RoundedBitmapDisplayer(20))
                // 设置成圆角图片
                .build(); // 构建完成

    }

    /**
     * Any viewType other than product or "more" gets the footer layout, so the result is never
     * null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == viewTypeProduct) {
            View convertView = inflater.inflate(R.layout.mF, parent, false);
            viewHolder = new POrderViewHolder(convertView);
        } else if (viewTypeMore == viewType) {
            View convertView = inflater.inflate(R.layout.mH, parent, false);
            viewHolder = new MoreViewHolder(convertView);
        } else {
            View convertView = inflater.inflate(R.layout.mG, parent, false);
            viewHolder = new BottomViewHolder(convertView);
        }
        return viewHolder;
    }

    /**
     * The kind is recomputed from the position rather than read from the holder; it matches the
     * kind onCreateViewHolder used for this holder, which makes each cast hold.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        switch (viewType) {
            case viewTypeProduct:
                bindProductItem((POrderViewHolder) holder, position);
                break;
            case viewTypeMore:
                bindMoreItem((MoreViewHolder) holder);
                break;
            case viewTypeBottom:
                bindBottomItem((BottomViewHolder) holder);
                break;
        }
    }

    /**
     * Amount, logo, probability, rate and rate label are cleared (the logo shows its placeholder)
     * when the item has no value, so a recycled holder does not keep what it last showed.
     */
    private void bindProductItem(POrderViewHolder holder, final int position) {
        // With products null nothing is bound; getItemViewType never yields the product kind then,
        // so onBindViewHolder does not reach this case.
        if (products != null) {
            holder.productName.setText(products.get(position).getProductName());
            holder.advantage.setText(products.get(position).getProductAdvantage());
            if (!TextUtils.isEmpty(products.get(position).getLendingComment())) {
                holder.lendingComment.setVisibility(View.VISIBLE);
                holder.lendingComment.setText(products.get(position).getLendingComment());
            } else {
                holder.lendingComment.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(products.get(position).getRecommendAmount())) {
                holder.recommendAmount.setText(products.get(position).getRecommendAmount());
            } else {
                holder.recommendAmount.setText("");
            }
            if (!TextUtils.isEmpty(products.get(position).getLogo())) {
                ImageLoader.getInstance().displayImage(products.get(position).getLogo(),
                        holder.logo, imageOptions);
            } else {
                ImageLoader.getInstance().displayImage(null, holder.logo, imageOptions);
            }

            // The stored probability is a fraction: "0.5" parses to 0.5, times 100 gives 50.0,
            // which UtilBusiness.formatAmount formats with argument 0 before "%" is appended.
            // Float.parseFloat throws on a non-numeric value, and nothing here catches it.
            if (!TextUtils.isEmpty(products.get(position).getRecommendProbability())) {
                holder.probability.setText(highlightText(
                        UtilBusiness.formatAmount(String.valueOf(Float.parseFloat(products.get(position).getRecommendProbability()) * 100), 0)
                                + "%"), TextView.BufferType.SPANNABLE);
            } else {
                holder.probability.setText("");
            }

            // The month rate takes the same steps but formats with argument 2, and highlightText
            // styles the number apart from the trailing "%".
            if (!TextUtils.isEmpty(products.get(position).getMonthRate())) {
                holder.monthRate.setText(highlightText(
                        UtilBusiness.formatAmount(String.valueOf(Float.parseFloat(products.get(position).getMonthRate()) * 100), 2)
                                + "%"), TextView.BufferType.SPANNABLE);
            } else {
                holder.monthRate.setText("");
            }
            // Only the units "月" and "日" give a label. Any other unit, or null, clears it.
            if (products.get(position).getLoanPeroidEx()!=null&&products.get(position).getLoanPeroidEx().equals("月")) {
                holder.rateLabel.setText("月费率");
            }else if(products.get(position).getLoanPeroidEx()!=null&&products.get(position).getLoanPeroidEx().equals("日")){
                holder.rateLabel.setText("日费率");
            } else {
                holder.rateLabel.setText("");
            }
            // position is captured when the row is bound; setProducts triggers
            // notifyDataSetChanged, which rebinds rows, so the captured index follows the current
            // list.
            holder.detailContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onProductClick(products.get(position), position);
                    }
                }
            });

            // For 3 products, rows 0 and 1 show the inner divider and row 2 shows the last
            // divider; both are set each time, so a recycled row never shows both.
            if(position<products.size()-1){
                // 中间的都要显示下面分割线
                holder.divider.setVisibility(View.VISIBLE);
                holder.lastDivider.setVisibility(View.GONE);
            }else{
                holder.divider.setVisibility(View.GONE);
                holder.lastDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The listener is attached on each bind and only forwards to onMoreClick, carrying no data
     * from the row.
     */
    private void bindMoreItem(MoreViewHolder holder) {
        holder.moreLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onMoreClick();
                }
            }
        });
    }

    /**
     * Exactly one link is visible. Each callback ignores the position the link view reports and
     * passes its branch's fixed type, 0, 1 or 2, to onBottomClick.
     */
    private void bindBottomItem(BottomViewHolder holder) {
        if (bottomMode == 0) {
            holder.firstLink.setVisibility(View.VISIBLE);
            holder.secondLink.setVisibility(View.GONE);
            holder.thirdLink.setVisibility(View.GONE);
            holder.firstLink.setOnClickCallBack(new AutoLinkStyleTextView.ClickCallBack() {
                @Override
                public void onLinkClick(int clickedPosition) {
                    if (clickListener != null) {
                        clickListener.onBottomClick(0);
                    }
                }
            });
        } else if (bottomMode == 1) {
            holder.firstLink.setVisibility(View.GONE);
            holder.secondLink.setVisibility(View.VISIBLE);
            holder.thirdLink.setVisibility(View.GONE);
            holder.secondLink.setOnClickCallBack(new AutoLinkStyleTextView.ClickCallBack() {
                @Override
                public void onLinkClick(int clickedPosition) {
                    if (clickListener != null) {
                        clickListener.onBottomClick(1);
                    }
                }
            });
        } else {
            holder.firstLink.setVisibility(View.GONE);
            holder.secondLink.setVisibility(View.GONE);
            holder.thirdLink.setVisibility(View.VISIBLE);
            holder.thirdLink.setOnClickCallBack(new AutoLinkStyleTextView.ClickCallBack() {
                @Override
                public void onLinkClick(int clickedPosition) {
                    if (clickListener != null) {
                        clickListener.onBottomClick(2);
                    }

                }
            });
        }
    }

    /**
     * Callers always end the word with "%", so it has at least one character; for "50%" style jI
     * covers "50" and jH covers only "%". An empty word would make the first span end at -1, which
     * setSpan does not accept.
     */
    private SpannableString highlightText(String highlightWord) {
        SpannableString spannableString = new SpannableString(highlightWord);
        int length = 0;
        if (highlightWord != null) {
            length = highlightWord.length();
        }
        spannableString.setSpan(new TextAppearanceSpan(context, R.style.jI), 0,
                length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(context, R.style.jH), length - 1,
                length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * One row, the footer, while no list is set; otherwise the products plus the "more" and footer
     * rows.
     */
    @Override
    public int getItemCount() {
        int count = 1;
        if (products != null) {
            count = products.size() + 2;
        } else {
            count = 1;
        }
        return count;
    }

    /**
     * The list is kept by reference, not copied; the full refresh recounts the rows and rebinds
     * the visible ones.
     */
    public void setProducts(List<RProductsInfo> products) {
        this.products = products;
        notifyDataSetChanged();
    }


    /**
     * null is allowed; every click handler checks for it and then does nothing.
     */
    public void setClickListener(ClickAdapterStatus clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 点击事件
     */
    public interface ClickAdapterStatus {
        /**
         * onProductClick gets the product and the position captured at bind time; onBottomClick's
         * type is 0, 1 or 2, one per footer link branch in bindBottomItem.
         */
        public void onProductClick(RProductsInfo product, int position);

        // 更多
        public void onMoreClick();

        // 底部
        public void onBottomClick(int type);
    }
}
