/*
 * Feeds a RecyclerView of loan products in which position 0 is a header image and each later
 * position maps to the item at position minus one. An item with an image URL becomes a tip row: it
 * shows the adapter-wide tip image and opens real-name authentication when tapped. Every other
 * item becomes a content row with a logo, name, description, price, badge and a styled title. Data
 * arrives through setContentData or setContentDataWithTip, which replace the list and redraw
 * everything. Content taps reach the AdapterListener as the item index, and images load through
 * the universal image loader with memory and disk caching.
 */
package com.elmelor.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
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

import com.elmelor.activity.DKRealNameAuthActivity;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.entity.FindLoadListContent;
import com.elmelor.listener.AdapterListener;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.UtilBusiness;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class FindLoanAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<FindLoadListContent> items;
    private String headerImageUrl;
    private AdapterListener listener;
    private DisplayImageOptions imageOptions;
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; any code
     * other than header or tip falls back to a content row.
     */
    private int typeHeader = 0, typeContent = 1, typeTip = 2;
    private String tipImageUrl;
    /**
     * When true, the first three items show a numbered rank badge instead of their corner label.
     */
    private boolean showTopBadges = true;

    public FindLoanAdapter(Context context, AdapterListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        // Shared options for product logos: the same drawable shows while loading, for an empty
        // URL and on failure, and images are scaled to the view's exact size.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.mQ).showImageForEmptyUri(R.drawable.mQ)
                .showImageOnFail(R.drawable.mQ).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    /**
     * 创建viewholder
     *
     * @param viewGroup
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        // The layout depends only on the view type, so the type codes and these branches must stay
        // in step.
        if (viewType == typeHeader) {
            View view = inflater.inflate(R.layout.eG, viewGroup, false);
            holder = new ViewHolderHeader(view);
        } else if (viewType == typeTip) {
            View view = inflater.inflate(R.layout.jp, viewGroup, false);
            holder = new ViewHolderTip(view);
        } else {
            View view = inflater.inflate(R.layout.hB, viewGroup, false);
            holder = new ViewHolderContent(view);
        }

        return holder;
    }

    /**
     * 绑定viewholder
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderHeader) {
            ViewHolderHeader headerHolder = (ViewHolderHeader) holder;
            // 显示头部
            if (!TextUtils.isEmpty(headerImageUrl) && getItemCount() != 1) {
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                        .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .displayer(new SimpleBitmapDisplayer())
                        .build();
                headerHolder.headerImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(headerImageUrl, headerHolder.headerImage, options);
            } else {
                headerHolder.headerImage.setVisibility(View.GONE);
            }
        } else if (holder instanceof ViewHolderTip) {
            ViewHolderTip tipHolder = (ViewHolderTip) holder;
            // Header and tip images build fresh options on each bind, stretched to fill the view
            // and with no placeholder drawables.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new SimpleBitmapDisplayer())
                    .build();
            // The tip image comes from the adapter field rather than from the item whose image URL
            // made this a tip row, so every tip row shows the same picture.
            ImageLoader.getInstance().displayImage(tipImageUrl, tipHolder.tipImage, options);
            tipHolder.tipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                        // The context given to the constructor must be an Activity for this cast
                        // to succeed; the tap does nothing unless a user code has been saved.
                        DKRealNameAuthActivity.start((Activity) context);
                        DKHelperUpload.reportEventWithExtra("贷款页", "实名认证入口", "4.9.0");
                    }
                }
            });
        } else if (holder instanceof ViewHolderContent) {
            ViewHolderContent cHolder = (ViewHolderContent) holder;
            // Position 0 is the header, so the item index is one less; for example, position 1
            // binds the first item.
            final int index = position - 1;
            if (items != null) {
                // 显示logo
                String logoUrl = items.get(index).getLogo();
                if (!TextUtils.isEmpty(logoUrl)) {
                    ImageLoader.getInstance().displayImage(logoUrl, cHolder.logo, imageOptions);
                } else {
                    // Cancelling first stops an earlier load for this recycled view from replacing
                    // the placeholder when it finishes.
                    ImageLoader.getInstance().cancelDisplayTask(cHolder.logo);
                    cHolder.logo.setImageResource(R.drawable.mQ);
                }
                // 显示产品名称
                cHolder.productName.setText(items.get(index).getProductName());
                // 显示产品描述
                cHolder.productDesc.setText(items.get(index).getProductDesc());
                // 显示均价
                if (!TextUtils.isEmpty(String.valueOf(items.get(index).getAvgPrice())))
                    cHolder.priceView.setText(String.valueOf(items.get(index).getAvgPrice()));

                // Rank badges use the 1-based position: indexes 0 to 2 map to positions 1 to 3, so
                // the third item's badge is formatted with 3.
                if (index < 3 && showTopBadges) {
                    cHolder.badge.setBackgroundResource(R.drawable.dj);
                    cHolder.badge.setVisibility(View.VISIBLE);
                    cHolder.badge.setText(context.getString(R.string.wa, position));
                } else {
                    // 显示corner label
                    if (TextUtils.isEmpty(items.get(index).getCornerLabel())) {
                        cHolder.badge.setVisibility(View.GONE);
                    } else {
                        cHolder.badge.setBackgroundResource(R.drawable.dk);
                        cHolder.badge.setVisibility(View.VISIBLE);
                        cHolder.badge.setText(items.get(index).getCornerLabel());
                    }
                }


                // 显示标题月利率
                String firstText = "";
                if (!TextUtils.isEmpty(items.get(index).getMonthRate())) {
                    try {
                        // The monthly rate string is multiplied by 100 before formatting, so
                        // "0.015" becomes about 1.5 and is passed to UtilBusiness.formatAmount
                        // with 2. A non-numeric rate is ignored and leaves firstText empty.
                        String tempRate = String.valueOf(Float.parseFloat(items.get(index).getMonthRate()) * 100);
                        firstText = context.getString(R.string.wb, items.get(index).getLoanPeroidEx(),
                                UtilBusiness.formatAmount(String.valueOf(tempRate), 2));
                    } catch (NumberFormatException e) {
                    }
                }
                // firstLength marks where the rate part ends in the combined title; 0 means there
                // is no rate part.
                int firstLength = TextUtils.isEmpty(firstText) ? 0 : firstText.length();

                // 显示标题tag
                String tagText = items.get(index).getTitle();
                if (!TextUtils.isEmpty(tagText)) {
                    if (firstLength > 0) {
                        // Commas in the tag list become slashes. For a 12-character rate text and
                        // tags "a,b", the first 12 characters take one style and " / a / b" takes
                        // the other.
                        String finalText = firstText + " / " + tagText.replace(",", " / ");
                        SpannableString span = new SpannableString(finalText);
                        span.setSpan(new TextAppearanceSpan(context, R.style.jw), 0, firstLength,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        span.setSpan(new TextAppearanceSpan(context, R.style.jx), firstLength, finalText.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        cHolder.titleView.setText(span, TextView.BufferType.SPANNABLE);

                    } else {
                        // Without a rate text, the tags show alone in one colour; with no tags,
                        // only the rate text, which may be empty, shows in another colour.
                        tagText = tagText.replace(",", " / ");
                        cHolder.titleView.setText(tagText);
                        cHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.lM));
                    }
                } else {
                    cHolder.titleView.setText(firstText);
                    cHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.lH));
                }
                // 显示跳转
                cHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the item index rather than the adapter position, so the callback
                        // can index the item list directly.
                        listener.onAdapterItemSelected(index);
                    }
                });
            }
        }
    }

    /**
     * 条目数量（含头部）
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // Adds one row for the header; a null list yields no rows at all, header included.
        return items != null ? items.size() + 1 : 0;
    }


    @Override
    public int getItemViewType(int position) {
        // getItemViewType runs only for positions below getItemCount, so items is non-null
        // whenever it reaches the item lookup.
        if (position == 0) {
            return typeHeader;
        } else {
            // An item with a non-empty image URL becomes a tip row; a null item is typed as
            // content.
            if (items.get(position - 1) != null && !TextUtils.isEmpty(items.get(position - 1).getImgUrl())) {
                return typeTip;
            } else {
                return typeContent;
            }
        }
    }

    /**
     * The list reference is stored, not copied, and tipImageUrl keeps whatever value it had
     * before; the whole list is then redrawn.
     */
    public void setContentData(List<FindLoadListContent> items, String headerImageUrl, boolean showTopBadges) {
        this.headerImageUrl = headerImageUrl;
        this.items = items;
        this.showTopBadges = showTopBadges;
        notifyDataSetChanged();
    }


    /**
     * Works like setContentData but also replaces the tip image URL shown by every tip row.
     */
    public void setContentDataWithTip(List<FindLoadListContent> items, String headerImageUrl, String tipImageUrl, boolean showTopBadges) {
        this.headerImageUrl = headerImageUrl;
        this.tipImageUrl = tipImageUrl;
        this.items = items;
        this.showTopBadges = showTopBadges;
        notifyDataSetChanged();
    }

    /**
     * Looks up all content views once, when the holder is created, so binds only set values.
     */
    public class ViewHolderContent extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView productName,
                productDesc,
                titleView,
                badge,
                priceView;
        RelativeLayout itemLayout;

        public ViewHolderContent(View view) {
            super(view);
            logo = (ImageView) view.findViewById(R.id.Hp);
            productName = (TextView) view.findViewById(R.id.avU);
            productDesc = (TextView) view.findViewById(R.id.avT);
            titleView = (TextView) view.findViewById(R.id.avW);
            badge = (TextView) view.findViewById(R.id.asM);
            priceView = (TextView) view.findViewById(R.id.arv);
            itemLayout = (RelativeLayout) view.findViewById(R.id.Ho);
        }
    }

    /**
     * Holds the header image, which is shown or hidden on each bind.
     */
    public class ViewHolderHeader extends RecyclerView.ViewHolder {
        private ImageView headerImage;

        public ViewHolderHeader(View view) {
            super(view);
            headerImage = (ImageView) view.findViewById(R.id.wn);
        }
    }

    /**
     * Holds the tip row's clickable layout and its image.
     */
    public class ViewHolderTip extends RecyclerView.ViewHolder {
        private RelativeLayout tipLayout;
        private ImageView tipImage;

        public ViewHolderTip(View view) {
            super(view);
            tipLayout = (RelativeLayout) view.findViewById(R.id.FV);
            tipImage = (ImageView) view.findViewById(R.id.HQ);
        }

    }
}
