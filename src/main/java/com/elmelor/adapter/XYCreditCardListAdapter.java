/*
 * Shows a selectable list of bank cards between a title row and a footer holding two links, an
 * agreement check box and a submit button. Card rows are offset by one because the header takes
 * position 0 and the footer takes the last position. Tapping a card makes it the single selection
 * and rebinds all card rows so the indicator moves. The submit button is enabled only when a card
 * is selected and the check box is ticked, and footer clicks are passed to one OnClickListener.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmelor.entity.XYBankCardInfo;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 信用卡银行卡列表，一共包括3种条目：
 * 1、标题
 * 2、银行卡
 * 3、链接、勾选框和下一步按钮
 * 
 */
public class XYCreditCardListAdapter extends RecyclerView.Adapter {
    /**
     * The type values only need to be distinct; they are used in both onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_CARD = 0;
    private static final int VIEW_TYPE_FOOTER = 2;
    private Context context;
    private DisplayImageOptions displayOptions;
    private List<XYBankCardInfo> cardList;
    /**
     * Matched to cards by getCardId, so a card with a null id compared here throws.
     */
    private XYBankCardInfo selectedCard;
    private String headerTitle;
    private OnClickListener clickListener;
    /**
     * Holds the most recently created footer so setFooterChecked can tick its box from outside.
     */
    private FooterViewHolder footerHolder;

    public XYCreditCardListAdapter(Context context) {
        this.context = context;
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.no)
                .showImageForEmptyUri(R.drawable.no)
                .showImageOnFail(R.drawable.no)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    /**
     * Selects the first card by default; a null or empty list leaves any previous selection in
     * place.
     */
    public void setCardList(List<XYBankCardInfo> cardList) {
        this.cardList = cardList;
        if (cardList != null && cardList.size() > 0) {
            selectedCard = cardList.get(0);
        }
    }

    public XYBankCardInfo getSelectedCard() {
        return selectedCard;
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null for any type other than the three constants; getItemViewType produces only
        // those.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                holder = createHeaderViewHolder(parent);
                break;
            case VIEW_TYPE_CARD:
                holder = createCardViewHolder(parent);
                break;
            case VIEW_TYPE_FOOTER:
                holder = createFooterViewHolder(parent);
                break;
        }
        return holder;
    }

    private RecyclerView.ViewHolder createCardViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.nQ, parent, false);
        return new CreditCardViewHolder(view);
    }

    private RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.nS, parent, false);
        return new HeaderViewHolder(view);
    }

    private RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.nR, parent, false);
        footerHolder = new FooterViewHolder(view);
        return footerHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Bind dispatches on the type computed from the position, so header, card and footer must
        // stay at fixed positions.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                break;
            case VIEW_TYPE_CARD:
                bindCardViewHolder((CreditCardViewHolder) holder, position);
                break;
            // Falls into the default branch, which only breaks.
            case VIEW_TYPE_FOOTER:
                bindFooterViewHolder((FooterViewHolder) holder);
            default:
                break;
        }
    }

    private void bindCardViewHolder(CreditCardViewHolder holder, int position) {
        XYBankCardInfo card = getCard(position);
        holder.selectIndicator.setSelected(selectedCard != null
                && selectedCard.getCardId().equals(card.getCardId()));
        ImageLoader.getInstance().displayImage(card.getIcon(), holder.iconView, displayOptions);
        holder.bankNameText.setText(card.getBankName());
        holder.enNameText.setText(card.getEnName());
        holder.cardNoText.setText(card.getCardNo());
    }

    private void bindFooterViewHolder(FooterViewHolder holder) {
        // Recomputed on each footer bind so the button matches the current selection and check
        // state.
        holder.submitButton.setEnabled(selectedCard != null && holder.agreeBox.isChecked());
    }

    public XYBankCardInfo getCard(int position) {
        // Converts an adapter position to a card index: position 1 is card 0, because the header
        // occupies position 0.
        return cardList.get(position - 1);
    }

    @Override
    public int getItemCount() {
        int count = getCardCount();
        // With no cards nothing is shown, not even the header or footer; with 3 cards the count is
        // 5: header at 0, cards at 1 to 3, footer at 4.
        return count == 0 ? 0 : count + 2;
    }

    public int getCardCount() {
        return cardList != null ? cardList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = VIEW_TYPE_CARD;
        if (position == 0) {
            viewType = VIEW_TYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            viewType = VIEW_TYPE_FOOTER;
        }
        return viewType;
    }

    public void setFooterChecked(boolean checked) {
        // Does nothing before the footer row has been created.
        if (footerHolder != null) footerHolder.agreeBox.setChecked(checked);
    }

    private class CreditCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView selectIndicator;
        private ImageView iconView;
        private TextView bankNameText;
        private TextView enNameText;
        private TextView cardNoText;

        public CreditCardViewHolder(View itemView) {
            super(itemView);
            selectIndicator = (ImageView) itemView.findViewById(R.id.HI);
            iconView = (ImageView) itemView.findViewById(R.id.Gf);
            bankNameText = (TextView) itemView.findViewById(R.id.arA);
            enNameText = (TextView) itemView.findViewById(R.id.arB);
            cardNoText = (TextView) itemView.findViewById(R.id.arx);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                if (view.equals(itemView)) {
                    XYBankCardInfo card = getCard(position);
                    // Only a different card changes the selection, so tapping the selected card
                    // does nothing.
                    if (selectedCard == null || !selectedCard.getCardId().equals(card.getCardId())) {
                        selectedCard = card;
                        // Rebinds positions 1 through cardCount, the card rows only, so the old
                        // and new indicators both update.
                        notifyItemRangeChanged(1, getCardCount());
                    }
                }
            }
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.ayd);
            // The title is read only when the holder is created, so a later setHeaderTitle does
            // not reach an existing header row.
            titleText.setText(headerTitle);
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView topLinkView;
        private TextView textLinkView;
        private Button submitButton;
        private CheckBox agreeBox;

        public FooterViewHolder(View itemView) {
            super(itemView);
            topLinkView = (TextView) itemView.findViewById(R.id.arP);
            agreeBox = (CheckBox) itemView.findViewById(R.id.hw);
            textLinkView = (TextView) itemView.findViewById(R.id.arp);
            submitButton = (Button) itemView.findViewById(R.id.eh);
            topLinkView.setOnClickListener(this);
            textLinkView.setOnClickListener(this);
            submitButton.setOnClickListener(this);
            // Keeps the button in step with the box without waiting for a rebind.
            this.agreeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    submitButton.setEnabled(selectedCard != null && isChecked);
                }
            });
        }

        @Override
        public void onClick(View view) {
            // Clicks are dispatched by view id, and each callback is skipped when no listener is
            // set.
            switch (view.getId()) {
                case R.id.arp:
                    if (clickListener != null) clickListener.onTextLinkClick();
                    break;
                case R.id.eh:
                    if (clickListener != null) clickListener.onConfirmClick();
                    break;
                case R.id.arP:
                    if (clickListener != null) clickListener.onTopLinkClick();
                    break;
            }
        }
    }

    public interface OnClickListener {
        void onTopLinkClick();

        void onTextLinkClick();

        void onConfirmClick();
    }
}
