/*
 * Binds RProductsInfo loan products into RecyclerView rows: name, advantage, an optional lending
 * comment, a recommended amount and a rounded logo loaded through Universal Image Loader. It also
 * shows a recommend probability and a fee rate as styled percentages, plus a label picked by the
 * loan period unit. The chat target and the highlight flag are fixed in the constructor and apply
 * to every row. Tapping a row's action area posts a ChatEvent with that target and the row
 * position on the shared event bus.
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
import com.elmelor.http.EventBusProvider;
import com.elmelor.huanxin.ChatEvent;
import com.elmelor.utils.UtilBusiness;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class PrivateOrderAdapter extends RecyclerView.Adapter{

    private Context context;
    private String chatTarget;
    private List<RProductsInfo> items;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    /**
     * Decides for all rows at once whether the highlight or the normal button view is visible;
     * only the constructor sets it.
     */
    private boolean showHighlight = false;

    public PrivateOrderAdapter(Context context, String target, boolean showHighLight) {
        this.context = context;
        chatTarget = target;
        this.showHighlight = showHighLight;
        inflater = LayoutInflater.from(context);
        // One option set is shared by all rows: the same placeholder covers loading, an empty URI
        // and a failed load. Images are cached in memory and on disk and drawn with rounded
        // corners of radius 20 pixels.
        options = new DisplayImageOptions.Builder()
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.mF, viewGroup, false);
        return new POrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        POrderViewHolder pOrderViewHolder = (POrderViewHolder) holder;
        if (items != null) {
            pOrderViewHolder.productNameText.setText(items.get(position).getProductName());
            pOrderViewHolder.advantageText.setText(items.get(position).getProductAdvantage());

            // A missing comment hides the view with GONE so it takes no space, instead of leaving
            // an empty line in the row.
            if (!TextUtils.isEmpty(items.get(position).getLendingComment())) {
                pOrderViewHolder.lendingCommentText.setVisibility(View.VISIBLE);
                pOrderViewHolder.lendingCommentText.setText(items.get(position).getLendingComment());
            } else {
                pOrderViewHolder.lendingCommentText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(items.get(position).getRecommendAmount())) {
                pOrderViewHolder.recommendAmountText.setText(items.get(position).getRecommendAmount());
            } else {
                pOrderViewHolder.recommendAmountText.setText("");
            }
            // 产品Logo
            if (!TextUtils.isEmpty(items.get(position).getLogo())) {
                ImageLoader.getInstance().displayImage(items.get(position).getLogo(), pOrderViewHolder.logoView, options);
            } else {
                // A null URI still goes through the loader, which shows the empty-URI placeholder
                // and so replaces any logo left on a recycled view.
                ImageLoader.getInstance().displayImage(null, pOrderViewHolder.logoView, options);
            }
            // 推荐概率
            if (!TextUtils.isEmpty(items.get(position).getRecommendProbability())) {
                // The value arrives as a fraction and must parse as a float; multiplying by 100
                // makes it a percent, so "0.75" gives 75.0, formatted with 0 as the second
                // argument before "%" is appended.
                float recommendFloat = Float.parseFloat(items.get(position).getRecommendProbability());
                String probability = UtilBusiness.formatAmount(String.valueOf(recommendFloat * 100), 0) + "%";
                pOrderViewHolder.probabilityText.setText(buildRateSpan(probability), TextView.BufferType.SPANNABLE);
            } else {
                pOrderViewHolder.probabilityText.setText("");
            }
            // 费率
            if (!TextUtils.isEmpty(items.get(position).getMonthRate())) {
                // Same conversion as the probability but formatted with 2 as the second argument;
                // a rate of "0.25" becomes 25.0 before formatting and the "%" suffix.
                float feeRateFloat = Float.parseFloat(items.get(position).getMonthRate());
                String monthRate = UtilBusiness.formatAmount(String.valueOf(feeRateFloat * 100), 2) + "%";
                pOrderViewHolder.monthRateText.setText(buildRateSpan(monthRate), TextView.BufferType.SPANNABLE);
            } else {
                pOrderViewHolder.monthRateText.setText("");
            }
            // 月费率与日费率的标签
            if (items.get(position).getLoanPeroidEx() != null && items.get(position).getLoanPeroidEx().equals("月")) {
                pOrderViewHolder.rateLabelText.setText("月费率");
            } else if (items.get(position).getLoanPeroidEx() != null && items.get(position).getLoanPeroidEx().equals("日")){
                pOrderViewHolder.rateLabelText.setText("日费率");
            } else {
                pOrderViewHolder.rateLabelText.setText("");
            }

            // The listener captures the position it was bound with; each rebind of the holder
            // installs a new listener in its place.
            pOrderViewHolder.actionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatEvent chatEvent = new ChatEvent(chatTarget, position);
                    EventBusProvider.getInstance().post(chatEvent);
                }
            });

            // 控制按钮的显示
            if (showHighlight) {
                pOrderViewHolder.highlightView.setVisibility(View.VISIBLE);
                pOrderViewHolder.normalView.setVisibility(View.GONE);
            } else {
                pOrderViewHolder.highlightView.setVisibility(View.GONE);
                pOrderViewHolder.normalView.setVisibility(View.VISIBLE);
            }
        }
    }

    // 数值部分与末尾的百分号使用不同的样式
    private SpannableString buildRateSpan(String rate){
        // The caller always appends "%", so the last character is the sign: for "75%" end is 3,
        // the span 0 to 2 covers "75" and 2 to 3 covers "%".
        SpannableString spannableString = new SpannableString(rate);
        int end = 0;
        if (rate != null) {
            end = rate.length();
        }
        spannableString.setSpan(new TextAppearanceSpan(context, R.style.jI), 0,
                end - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(context, R.style.jH), end - 1,
                end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * Replaces the list by reference and rebinds every row; a null list shows no rows because
     * getItemCount returns 0 for it.
     */
    public void setItems(List<RProductsInfo> list) {
        items = list;
        this.notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once per inflated layout so each bind can set them without repeated
     * findViewById calls.
     */
    public class POrderViewHolder extends RecyclerView.ViewHolder {
        private ImageView logoView;
        private TextView rateLabelText;
        private TextView productNameText, advantageText, lendingCommentText, recommendAmountText, probabilityText, monthRateText;
        private TextView normalView, highlightView;
        private RelativeLayout actionLayout;

        public POrderViewHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.Vu);
            productNameText = (TextView) itemView.findViewById(R.id.Vz);
            advantageText = (TextView) itemView.findViewById(R.id.Vp);
            lendingCommentText = (TextView) itemView.findViewById(R.id.VA);
            recommendAmountText = (TextView) itemView.findViewById(R.id.Vo);
            probabilityText = (TextView) itemView.findViewById(R.id.Vy);
            monthRateText = (TextView) itemView.findViewById(R.id.Vw);
            actionLayout = (RelativeLayout) itemView.findViewById(R.id.Vq);
            normalView = (TextView) itemView.findViewById(R.id.Vr);
            highlightView = (TextView) itemView.findViewById(R.id.Vs);
            rateLabelText = (TextView) itemView.findViewById(R.id.Vv);
        }
    }
}
