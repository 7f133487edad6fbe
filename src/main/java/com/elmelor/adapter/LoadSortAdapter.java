/*
 * Builds a ranked list of loan products with one banner header row on top. Position 0 is the
 * header and every later position is a content row, so content positions are shifted down by one
 * both when binding and when handling clicks. Each content row combines a rate text, a tag text, a
 * corner label and a Glide-loaded logo. Clicks reach the OnItemClickListener with the entry and
 * its index in entries.
 */
package com.elmelor.adapter;

import android.content.Context;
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

import com.bumptech.glide.Glide;
import com.elmelor.entity.json.LoanSortInfoResp;
import com.elmelor.utils.UtilBusiness;
import com.dkhelperpro.R;

import java.util.List;

/**
 * 网贷排行Adapter（支持头部广告位）
 *
 */
public class LoadSortAdapter extends RecyclerView.Adapter{
    private Context context = null;
    private LayoutInflater inflater = null;
    private List<LoanSortInfoResp.ContentEntityIn> entries;
    private OnItemClickListener itemClickListener;
    /**
     * The two view types returned by getItemViewType, which onCreateViewHolder and
     * onBindViewHolder both branch on.
     */
    private int headerType = 0;
    private int contentType = 1;
    private String bannerUrl;

    public LoadSortAdapter (Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Stores both references without notifying the RecyclerView, so the caller must refresh it
     * afterwards.
     */
    public void setData(List<LoanSortInfoResp.ContentEntityIn> items, String url) {
        entries = items;
        bannerUrl = url;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == headerType){
            View itemView = inflater.inflate(R.layout.eG,parent, false);
            viewHolder = new headerViewHolder(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.hB, parent, false);
            viewHolder = new contentViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == headerType){
            bindHeader((headerViewHolder) holder,position);
        } else{
            // Subtracting one turns the adapter position into an index into entries, so row 1
            // binds entries.get(0).
            bindContent((contentViewHolder) holder,position-1);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so 4 entries give 5 rows. With no entries set there is no
        // header row either.
        return entries != null ? entries.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? headerType : contentType;
    }

    private void bindHeader(headerViewHolder holder, int position) {
        // A count of 1 means the header is the only row, so the banner is hidden then, as well as
        // when no URL is set.
        if (TextUtils.isEmpty(bannerUrl) || getItemCount() == 1) {
            holder.bannerImage.setVisibility(View.GONE);
        } else {
            holder.bannerImage.setVisibility(View.VISIBLE);
            //图片处理
            Glide.with(context)
                    .load(bannerUrl)
                    .centerCrop()
                    .into(holder.bannerImage);
        }
    }

    private void bindContent(contentViewHolder holder,final int position) {
        holder.divider.setVisibility(View.VISIBLE);
        final LoanSortInfoResp.ContentEntityIn item = entries.get(position);
        holder.name.setText(item.getProductName());
        holder.desc.setText(item.getProductDesc());
        holder.price.setText(item.getAvgPrice() + "");
        // Ends up either empty or the formatted rate text. A month rate such as "0.02" is scaled
        // by 100 to 2.0, passed to UtilBusiness.formatAmount with 2, and placed with the loan
        // period unit into string resource wb. A rate that does not parse as a float leaves the
        // text empty.
        String premiumRate = "";
        if(!TextUtils.isEmpty(entries.get(position).getMonthRage())){
            try {
                float fraction = Float.parseFloat(entries.get(position).getMonthRage());
                premiumRate = String.valueOf(fraction * 100);
                String percent =  UtilBusiness.formatAmount(String.valueOf(premiumRate), 2);
                premiumRate = context.getString(R.string.wb, entries.get(position).getLoanPeroidEx(), percent);
            }catch (NumberFormatException e){
                premiumRate = "";
            }
        }
        // Marks where the rate part ends so its style can cover just that prefix. A value of 0
        // means there is no rate part.
        int lastindex = TextUtils.isEmpty(premiumRate) ? 0 : premiumRate.length();
        String link = entries.get(position).getTitle();
        // The title is a comma-separated tag list shown with " / " between the tags. With a rate
        // present the text becomes the rate, then " / ", then the tags. For a 10-character rate
        // and title "a,b", the first 10 characters get style jw and " / a / b" gets style jx.
        // Without a rate, the tags alone are shown in color lM.
        if(!TextUtils.isEmpty(link)){
            if(lastindex > 0){
                premiumRate = premiumRate + " / " + link.replace(",", " / ");
                SpannableString spannableString = new SpannableString(premiumRate);
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.jw), 0, lastindex,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.jx), lastindex, premiumRate.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.rateText.setText(spannableString, TextView.BufferType.SPANNABLE);
            }else{
                String text = link.replace(",", " / ");
                holder.rateText.setText(text);
                holder.rateText.setTextColor(ContextCompat.getColor(context, R.color.lM));
            }
        }else{
            holder.rateText.setText(premiumRate);
            holder.rateText.setTextColor(ContextCompat.getColor(context, R.color.lH));
        }
        // The count minus one is the number of entries. With fewer than 5 entries, each row shows
        // its own corner label on dk or hides it. From 5 entries on, indexes 0 to 2 get a rank
        // badge on dj from string wa with position + 1, so index 0 reads as rank 1, and later rows
        // fall back to their own labels.
        if(getItemCount() - 1 < 5) {
            if(!TextUtils.isEmpty(item.getCornerLabel())) {
                holder.cornerLabel.setBackgroundResource(R.drawable.dk);
                holder.cornerLabel.setVisibility(View.VISIBLE);
                holder.cornerLabel.setText(item.getCornerLabel());
            }else {
                holder.cornerLabel.setVisibility(View.GONE);
            }
        } else {
            if(position < 3) {
                holder.cornerLabel.setBackgroundResource(R.drawable.dj);
                holder.cornerLabel.setVisibility(View.VISIBLE);
                holder.cornerLabel.setText(context.getString(R.string.wa, position + 1));
            } else{
                if(!TextUtils.isEmpty(item.getCornerLabel())) {
                    holder.cornerLabel.setBackgroundResource(R.drawable.dk);
                    holder.cornerLabel.setVisibility(View.VISIBLE);
                    holder.cornerLabel.setText(item.getCornerLabel());
                } else {
                    holder.cornerLabel.setVisibility(View.GONE);
                }
            }
        }

        // Glide shows mQ while the logo loads and again if the load fails.
        String src = item.getLogo();
        Glide.with(context)
                .load(src)
                .centerCrop()
                .placeholder(R.drawable.mQ)
                .error(R.drawable.mQ)
                .into(holder.logo);
    }

    public class contentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView logo;
        View divider;
        TextView name;
        TextView desc;
        RelativeLayout rankContainer;
        TextView price;
        TextView rateText;
        TextView cornerLabel;

        public contentViewHolder(View itemView) {
            super(itemView);
            logo = (ImageView)itemView.findViewById(R.id.Hp);
            divider=itemView.findViewById(R.id.aAL);
            name = (TextView)itemView.findViewById(R.id.avU);
            desc = (TextView)itemView.findViewById(R.id.avT);
            rankContainer = (RelativeLayout)itemView.findViewById(R.id.Ho);
            price = (TextView)itemView.findViewById(R.id.arv);
            rateText = (TextView)itemView.findViewById(R.id.avW);
            cornerLabel=(TextView) itemView.findViewById(R.id.asM);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            //去掉header
            pos = pos - 1;
            if (pos < 0)
                return;
            if (v.equals(itemView)) {
                if (LoadSortAdapter.this.itemClickListener != null) {
                    // The listener gets the same entries index that bindContent used for this row.
                    LoanSortInfoResp.ContentEntityIn vo = LoadSortAdapter.this.entries.get(pos);
                    LoadSortAdapter.this.itemClickListener.onItemClick(vo, pos);
                }
            }
        }
    }

    public class headerViewHolder extends RecyclerView.ViewHolder {
        ImageView bannerImage;

        public headerViewHolder(View itemView) {
            super(itemView);
            bannerImage = (ImageView) itemView.findViewById(R.id.wn);
        }
    }

    /**
     * Receives the clicked entry and its index within entries, not its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(LoanSortInfoResp.ContentEntityIn info, int pos);
    }
}
