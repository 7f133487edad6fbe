/*
 * Lists repayment-reminder search results with sticky letter headers, followed by one footer row
 * after the last item. setItems supplies the data. getItemCount adds the footer, and
 * getItemViewType marks the position equal to the item count as the footer. getHeaderId and
 * getLetterAt turn each item's letter into an upper-case group key, or '*' for anything else, so
 * header grouping and findPositionForLetter agree. Clicks on an item row and on the footer label
 * go to one OnItemClickListener.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elmelor.entity.RepayRemindSearchInfo;
import com.dkhelperpro.R;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

public class RepayRemindSearchAdapter extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter {

    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    private int typeItem = 0;
    private int typeFooter = 1;
    /**
     * When true, the footer row is still counted but its container is set to GONE.
     */
    private boolean hideBottom = false;
    private List<RepayRemindSearchInfo> items;
    private LayoutInflater inflater;
    private Context context;

    private OnItemClickListener itemClickListener;

    public RepayRemindSearchAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the reference. The caller must notify the adapter afterwards for the list to
     * redraw.
     */
    public void setItems(List<RepayRemindSearchInfo> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setHideBottom(boolean hideBottom) {
        this.hideBottom = hideBottom;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RepayRemindSearchInfo item, int position);

        void onBottomClick();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items, positions 0 to 2 are items and position 3 is the footer. A null list
        // yields the footer type, but getItemCount is then 0, so it is never asked.
        return null != items ? position == items.size() ? typeFooter : typeItem : typeFooter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == typeItem) {
            // Each view type has its own layout and holder, and onBindViewHolder casts the holder
            // back to the class created here.
            View view = inflater.inflate(R.layout.nu, parent, false);
            viewHolder = new RepayItemBViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.nr, parent, false);
            viewHolder = new BottomItemViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == typeItem) {
            bindItem((RepayItemBViewHolder) holder, position);
        } else {
            bindBottom((BottomItemViewHolder) holder);
        }

    }

    /*绑定item的数据*/
    private void bindItem(RepayItemBViewHolder holder, int position) {
        RepayRemindSearchInfo item = items.get(position);
        // An empty image URL sets the placeholder directly instead of asking Glide to load it.
        if (!TextUtils.isEmpty(item.getImgSmall())) {
            Glide.with(context).load(item.getImgSmall()).placeholder(R.drawable.mQ)
                    .centerCrop()
                    .into(holder.image);
        } else {
            holder.image.setImageResource(R.drawable.mQ);
        }
        holder.nameView.setText(item.getName());
    }

    /*绑定item的底部数据*/
    private void bindBottom(BottomItemViewHolder holder) {
        if (hideBottom) {
            holder.container.setVisibility(View.GONE);
        } else {
            holder.container.setVisibility(View.VISIBLE);
            // The listener is looked up when the label is clicked, so one set after binding is
            // still used, and a null listener makes the click do nothing.
            holder.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != itemClickListener) {
                        itemClickListener.onBottomClick();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer. A null list gives 0, so no footer is shown before data
        // arrives.
        return null != items ? items.size() + 1 : 0;
    }

    /*按首字母生成分组头的id，非字母归为'*'*/
    @Override
    public long getHeaderId(int position) {
        // Worked example: letter 'b' gives 'B' (66), '#' gives '*' (42), and the footer position
        // gives 0. Items with the same key share one sticky header.
        long headerId = 0;
        if (items.size() > position) {
            RepayRemindSearchInfo item = items.get(position);
            if (Character.isLetter(item.getLetter())) {
                headerId = Character.toUpperCase(item.getLetter());
            } else {
                headerId = '*';
            }
        } else {
            headerId = 0;
        }
        return headerId;
    }

    public int findPositionForLetter(char letter) {
        // The bound getItemCount() - 1 equals items.size(), so the footer is skipped. The first
        // matching position is returned, or -1 when none matches or the list is null. Because
        // letters are normalised, only upper-case letters or '*' can match.
        for (int i = 0; i < getItemCount() - 1; i++) {
            if (letter == getLetterAt(i)) {
                return i;
            }
        }
        return -1;
    }



    /**
     * Same mapping as getHeaderId, kept in step with it so a jump target matches the header it
     * belongs to.
     */
    private char getLetterAt(int pos) {
        RepayRemindSearchInfo item = items.get(pos);
        if(Character.isLetter( item.getLetter())){
            return Character.toUpperCase(item.getLetter());
        }else{
            return '*';
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.nv, parent, false);
        return new onTopItemViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        onTopItemViewHolder topItemViewHolder = (onTopItemViewHolder) holder;
        // A real item gets its header text from the key cast back to a character, so 66 shows "B".
        // The footer position hides the text.
        if (items.size() > position) {
            topItemViewHolder.headerText.setVisibility(View.VISIBLE);
            topItemViewHolder.headerText.setText(String.valueOf((char) getHeaderId(position)));
        }else{
            topItemViewHolder.headerText.setVisibility(View.GONE);
        }
    }

    class onTopItemViewHolder extends RecyclerView.ViewHolder {
        private TextView headerText;
        public onTopItemViewHolder(View view) {
            super(view);
            headerText = (TextView) view.findViewById(R.id.adU);
        }
    }

    /*底部item的viewholder材料*/
    private class BottomItemViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout container;
        TextView label;

        public BottomItemViewHolder(final View view) {
            super(view);
            container = (RelativeLayout) view.findViewById(R.id.adN);
            label = (TextView) view.findViewById(R.id.adT);
        }
    }

    /*item的viewholder材料*/
    private class RepayItemBViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView image;
        private TextView nameView;

        public RepayItemBViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.adV);
            nameView = (TextView) view.findViewById(R.id.adW);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns NO_POSITION while the holder is detached or an update is
            // pending, and such clicks are dropped.
            int position = getAdapterPosition();
            if (RecyclerView.NO_POSITION != position) {
                // Only a click on the whole row view reports the item, together with its current
                // adapter position.
                if (view.equals(itemView) && null != itemClickListener) {
                    RepayRemindSearchInfo item = items.get(position);
                    itemClickListener.onItemClick(itemView, item, position);
                }
            }
        }
    }
}
