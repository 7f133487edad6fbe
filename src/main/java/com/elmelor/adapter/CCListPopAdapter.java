/*
 * Lists SearchInfo names in a RecyclerView and highlights at most one row through the view's
 * selected state. refreshItems replaces the data and the highlighted index together and redraws
 * every row. A tap on a row hands its position and entry to the supplied ItemOnClickListener.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.entity.SearchInfo;
import com.elmelor.listener.ItemOnClickListener;
import com.dkhelperpro.R;

import java.util.List;

public class CCListPopAdapter extends RecyclerView.Adapter{

    private Context context;
    private ItemOnClickListener itemClickListener;
    private List<SearchInfo> items;
    private LayoutInflater inflater;//布局装载器对象

    /**
     * -1 matches no position, so no row is marked selected until refreshItems passes a real index.
     */
    private int selectedPosition = -1;

    public CCListPopAdapter(Context context, ItemOnClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View feeView = inflater.inflate(R.layout.kW,parent,false);
        return new feeViewHoler(feeView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        feeViewHoler fHolder = (feeViewHoler) holder;

        // Selected state is set on every bind, true or false, so a recycled row doesn't carry over
        // the highlight of the row it last showed.
        if (selectedPosition == position) {
            fHolder.nameView.setSelected(true);
        } else {
            fHolder.nameView.setSelected(false);
        }

        // Empty or null names clear the text so the row doesn't keep a previous entry's name.
        if (!TextUtils.isEmpty(items.get(position).getName())) {
            fHolder.nameView.setText(items.get(position).getName());
        } else {
            fHolder.nameView.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // items stays null until refreshItems is first called, which gives zero rows.
        return items == null ? 0 : items.size();
    }

    public void refreshItems(List<SearchInfo> items,int selectedPosition) {
        this.items = items;
        this.selectedPosition = selectedPosition;

        // Rebinds every visible row so the new list and the moved highlight both show at once.
        notifyDataSetChanged();
    }

    public class feeViewHoler extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView nameView;
        private RelativeLayout itemLayout;

        public feeViewHoler(View feeView) {
            super(feeView);

            nameView = (TextView) feeView.findViewById(R.id.iu);
            itemLayout = (RelativeLayout) feeView.findViewById(R.id.it);

            // The listener is set once per holder, and the position is read at click time instead
            // of being captured at bind.
            feeView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();

            // getAdapterPosition returns NO_POSITION while the holder's row is being removed or a
            // data change is pending layout. Such taps are dropped so items.get is never called
            // with -1.
            if (RecyclerView.NO_POSITION == position) {
                return;
            }

            if (v.equals(itemView)) {
                if (null != itemClickListener) {
                    SearchInfo data = items.get(position);
                    // Passes 0 as the first argument, followed by the position and its SearchInfo.
                    itemClickListener.onItemClicked(0, position, data);
                }
            }
        }
    }
}
