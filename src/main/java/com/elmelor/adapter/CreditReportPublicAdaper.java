/*
 * Lists product cards in a RecyclerView, showing name, monthly rate as a percentage, recommended
 * amount and a logo loaded by Glide. setProducts supplies the list, and a null list counts as
 * empty. Taps on a whole row go to the ItemOnClickListener given at construction, together with
 * the row position and its product.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elmelor.entity.RProductsInfo;
import com.elmelor.listener.ItemOnClickListener;
import com.elmelor.views.RoundImageView;
import com.dkhelperpro.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class CreditReportPublicAdaper extends RecyclerView.Adapter {

    private List<RProductsInfo> products;
    private Context context;
    private LayoutInflater inflater;
    private ItemOnClickListener listener;

    public CreditReportPublicAdaper(Context context, ItemOnClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    public void setProducts(List<RProductsInfo> products){
        this.products = products;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = this.inflater.inflate(R.layout.hG,parent,false);
        return new PublicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        PublicViewHolder viewHolder = (PublicViewHolder) holder;
        viewHolder.nameText.setText(products.get(position).getProductName());
        // getMonthRate must parse as a double. It is scaled by 100 and rounded half-up to two
        // places, so "0.01234" becomes 1.234 and then "1.23", which the Ee string resource formats
        // before "%" is appended.
        Double rateDouble = Double.valueOf(products.get(position).getMonthRate()) * 100;
        BigDecimal rate = new BigDecimal(rateDouble.doubleValue());
        rate = rate.setScale(2, RoundingMode.HALF_UP);
        viewHolder.rateText.setText(context.getString(R.string.Ee, rate.toString()) + "%");
        String amount = products.get(position).getRecommendAmount();
        viewHolder.amountText.setText(context.getString(R.string.Ed,amount));
        String logo = products.get(position).getLogo();
        if (logo != null){
            Glide.with(context).load(logo).centerCrop()
                    .placeholder(R.drawable.mQ)
                    .error(R.drawable.mQ)
                    .into(viewHolder.logo);
        } else {
            // Clearing first cancels any Glide load still pending on this recycled view, so the
            // placeholder set next cannot later be replaced by an earlier product's logo.
            Glide.clear(viewHolder.logo);
            viewHolder.logo.setImageResource(R.drawable.mQ);
        }
    }

    @Override
    public int getItemCount() {
        return products != null ? products.size() : 0;
    }

    class PublicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RoundImageView logo;
        private TextView nameText, rateText, amountText;

        public PublicViewHolder(View itemView) {
            super(itemView);
            this.logo = (RoundImageView) itemView.findViewById(R.id.Hp);
            this.nameText = (TextView) itemView.findViewById(R.id.avU);
            this.rateText = (TextView) itemView.findViewById(R.id.NH);
            this.amountText = (TextView) itemView.findViewById(R.id.MR);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives NO_POSITION while the row is being removed or the data
            // awaits layout, and such taps are dropped. The id passed on is the row view's own id.
            int position = getAdapterPosition();
            if (RecyclerView.NO_POSITION != position && v.equals(itemView)) {
                if (listener != null) {
                    RProductsInfo product = products.get(position);
                    listener.onItemClicked(itemView.getId(), position, product);
                }
            }
        }
    }
}
