/*
 * Shows CreditCard items in a RecyclerView, one row per card inflated from R.layout.cH. Each bind
 * loads the card image with Glide, fills the description, name and person count, and shows an icon
 * label only when the card has one. Cards are set through setCards, which only swaps the list
 * reference, so the caller has to notify the adapter. A tap on a row goes through the holder's own
 * click handler to the ItemOnClickListener given at construction, along with the row's current
 * position and card.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elmelor.entity.CreditCard;
import com.elmelor.listener.ItemOnClickListener;
import com.dkhelperpro.R;

import java.util.List;

public class CreditCardListAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List<CreditCard> cards;
    private ItemOnClickListener listener;

    public CreditCardListAdapter(Context context,ItemOnClickListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference and sends no change notification; getItemCount needs a
     * list set first.
     */
    public void setCards(List<CreditCard> cards) {
        this.cards = cards;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cH,parent,false);
        return new CreditCardListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CreditCardListViewHolder viewHolder = (CreditCardListViewHolder) holder;
        // R.drawable.hB shows while loading and on error. The disk cache keeps the transformed
        // result, and the memory cache is skipped, so each bind reads from disk or the network.
        // The image fades in once loaded.
        Glide.with(context)
                .load(cards.get(position).getImg())
                .error(R.drawable.hB)
                .placeholder(R.drawable.hB)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .skipMemoryCache(true)
                .crossFade()
                .into(viewHolder.image);
        viewHolder.descText.setText(cards.get(position).getCardDesc());
        String icon = cards.get(position).getIcon();
        // A null or empty icon hides the label; the other branch restores visibility, because a
        // recycled holder may have been hidden.
        if(TextUtils.isEmpty(icon)){
            viewHolder.iconText.setVisibility(View.GONE);
        }
        else{
            viewHolder.iconText.setVisibility(View.VISIBLE);
            viewHolder.iconText.setText(icon);
        }
        viewHolder.nameText.setText(cards.get(position).getName());
        viewHolder.personNumText.setText(cards.get(position).getPersonNum());
    }

    @Override
    public int getItemCount() {
        // The list is not checked for null, so setCards has to run before the RecyclerView asks
        // for the count.
        return cards.size();
    }

    /**
     * Each holder registers itself as the click listener on its root view, once, when it is
     * created.
     */
    class CreditCardListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView image;
        private TextView nameText;
        private TextView descText;
        private TextView personNumText;
        private TextView iconText;
        public CreditCardListViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.im);
            nameText = (TextView) itemView.findViewById(R.id.io);
            descText = (TextView) itemView.findViewById(R.id.il);
            personNumText = (TextView) itemView.findViewById(R.id.ip);
            iconText = (TextView) itemView.findViewById(R.id.in);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the item's current position, or NO_POSITION while the item
            // is being removed or the layout is pending; the check keeps -1 from indexing the
            // list.
            int position = getAdapterPosition();
            if(RecyclerView.NO_POSITION!=position){
                //判断是哪个控件被点击
                if(view.equals(itemView)) {
                    if (listener != null) {
                        CreditCard creditCard = cards.get(position);
                        // The fixed value 1 goes first, followed by the position and the card at
                        // that position.
                        listener.onItemClicked(1,position, creditCard);
                    }
                }
            }
        }
    }
}
