/*
 * Shows one row per QuestionnaireDataInfo item in a RecyclerView, with the same layout for every
 * row. The list and the click listener come in through the constructor, and bindItem fills each
 * row from the item at its position. It shows the rates as percentages and sends row clicks to
 * ItemClickListener with that position.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.entity.QuestionnaireDataInfo;
import com.elmelor.utils.UtilBusiness;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.math.BigDecimal;
import java.util.List;

public class RResultsTwoAdapter extends RecyclerView.Adapter{
    private List<QuestionnaireDataInfo> items;
    private Context context;
    private ItemClickListener clickListener;
    private DisplayImageOptions imageOptions;

    /**
     * Holds one row's views, looked up once when the row is inflated.
     */
    public class RResltsList extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView name;
        TextView comment;
        TextView monthRate;
        TextView amount;
        TextView probability;
        RelativeLayout container;

        public RResltsList(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.aiq);
            name = (TextView) itemView.findViewById(R.id.air);
            comment = (TextView) itemView.findViewById(R.id.ait);
            monthRate = (TextView) itemView.findViewById(R.id.aiz);
            amount = (TextView) itemView.findViewById(R.id.aiv);
            probability = (TextView) itemView.findViewById(R.id.aix);
            container = (RelativeLayout) itemView.findViewById(R.id.aiN);
        }
    }


    /**
     * items must be non-null for getItemCount, and clickListener must be non-null by the time a
     * row is clicked, since neither is checked. The list is kept by reference.
     */
    public RResultsTwoAdapter(Context context, List<QuestionnaireDataInfo> items, ItemClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;

        // One placeholder serves loading, an empty URI and failure, so a recycled row does not
        // show an earlier logo while its own loads.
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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RResltsList)holder, position);
    }

    /**
     * viewType is ignored; every row uses the same layout.
     */
    public RResltsList inflateHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.nI, parent, false);
        return new RResltsList(convertView);
    }

    /**
     * Any exception ends binding at that point and is swallowed. The rates are cleared before they
     * are computed, so they stay blank rather than showing a previous item's values. This includes
     * a non-numeric rate, which makes the BigDecimal constructor throw.
     */
    public void bindItem(RResltsList holder, final int position) {
        try {
            String url = items.get(position).getLogo();
            ImageLoader.getInstance().displayImage(url,
                    holder.logo, imageOptions);
            holder.name.setText(items.get(position).getProductName());
            holder.comment.setText(items.get(position).getLendingComment());
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(position);
                }
            });
            // The amount is shown as given, with "元" appended and no number formatting.
            holder.amount.setText(items.get(position).getRecommendAmount() + "元");
            holder.monthRate.setText("");
            holder.probability.setText("");

            // BigDecimal keeps the rate exact: "0.015" times 100 gives "1.500", which
            // formatAmountTwoDecimals formats before "%" is added. The month rate is computed
            // first, so a failure there also leaves the probability blank.
            String monthRate = UtilBusiness.formatAmountTwoDecimals(new BigDecimal(items.get(position).getMonthRate()).multiply(new BigDecimal("100")).toString());
            holder.monthRate.setText("月费率：" + monthRate + "%");
            String probability = UtilBusiness.formatAmountTwoDecimals(new BigDecimal(items.get(position).getRecommendProbability()).multiply(new BigDecimal("100")).toString());
            holder.probability.setText(probability + "%");
        } catch (Exception e) {

        }
    }

    /**
     * The size comes straight from the list passed to the constructor.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Receives the adapter position captured when the row was bound.
     */
    public interface ItemClickListener{
        public void onItemClick(int position);
    }
}
