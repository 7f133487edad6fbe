/*
 * Shows a popup list of SearchInfo entries in which one row can be marked selected. setData
 * supplies the list, the selected position and a flag, then redraws; the flag chooses bank name
 * and bank description or the entry's own name and description. Each holder registers one click
 * handler in its constructor. On a tap it looks up the item at the holder's current adapter
 * position and passes it to the ItemOnClickListener.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.entity.SearchInfo;
import com.elmelor.listener.ItemOnClickListener;
import com.dkhelperpro.R;

import java.util.List;

public class PopCreditCardListAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private List<SearchInfo> searchList;
    private Context context;
    private ItemOnClickListener clickListener;
    /**
     * -1 matches no position, so no row is selected until setData supplies one.
     */
    private int selectedPosition = -1;
    private boolean showBankName = false;

    public PopCreditCardListAdapter(Context context, ItemOnClickListener clickListener){
        this.context = context;
        this.clickListener = clickListener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.eH, parent, false);
        return new PPOrderViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PPOrderViewHolder vh = (PPOrderViewHolder) holder;
        if (searchList != null){
            // The flag picks which pair of fields fills the two texts; the description is made
            // visible in both cases.
            if (showBankName) {
                vh.nameText.setText(searchList.get(position).getBankName());
                vh.descText.setVisibility(View.VISIBLE);
                vh.descText.setText(searchList.get(position).getBankDesc());
            }else {
                vh.nameText.setText(searchList.get(position).getName());
                vh.descText.setVisibility(View.VISIBLE);
                vh.descText.setText(searchList.get(position).getDescript());
            }

            // The selected state is set in both branches so a recycled holder never keeps another
            // row's state.
            if (selectedPosition == position) {
                vh.nameText.setSelected(true);
            }else{
                vh.nameText.setSelected(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        // setData must supply a non-null list before the RecyclerView asks for the count.
        return searchList.size();
    }

    /**
     * For example, setData(list, 2, true) marks the third row selected and shows bank fields on
     * every row.
     */
    public void setData(List<SearchInfo> list, int selectedPosition, boolean showBankName){
        this.searchList = list;
        this.selectedPosition = selectedPosition;
        this.showBankName = showBankName;
        notifyDataSetChanged();
    }

    public class PPOrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView nameText;
        private TextView descText;
        private RelativeLayout itemLayout;

        public PPOrderViewHolder(View itemView){
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.Wt);
            descText = (TextView) itemView.findViewById(R.id.Wr);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.Wu);

            // The handler is attached once per holder and is still correct after recycling,
            // because onClick reads the adapter position at tap time.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // NO_POSITION is reported for a holder that has been removed or whose position is not
            // yet known after a data change; such taps are ignored.
            if (RecyclerView.NO_POSITION != position) {
                if (view.equals(itemView)) {
                    if (null != clickListener) {
                        SearchInfo info = searchList.get(position);
                        // The first argument passed to the listener is always 0.
                        clickListener.onItemClicked(0, position,info);
                    }
                }
            }
        }
    }
}
