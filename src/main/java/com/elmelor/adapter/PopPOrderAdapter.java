/*
 * Shows SearchInfo names in a RecyclerView, one row each, with at most one row drawn as selected.
 * setItems replaces the list and the selected index together and redraws every row. Clicking a row
 * does not change the selection here. Instead it posts a ChatEvent tagged "pop_recycler", carrying
 * that row's name and position, on the shared event bus, and the listener decides what follows.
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
import com.elmelor.http.EventBusProvider;
import com.elmelor.huanxin.ChatEvent;
import com.dkhelperpro.R;

import java.util.List;

public class PopPOrderAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<SearchInfo> items;
    private LayoutInflater inflater;
    /**
     * Index of the row drawn as selected; -1 matches no row, so nothing is highlighted until
     * setItems passes a real index.
     */
    private int selectedPosition = -1; // 被选中的position

    public PopPOrderAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.lg, viewGroup, false);
        return new PPOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        PPOrderViewHolder pPOrderViewHolder = (PPOrderViewHolder)viewHolder;

        if (items != null) {
            pPOrderViewHolder.nameText.setText(items.get(position).getName());
            // Both branches set the state because rows are recycled, so a holder last used for the
            // selected row must be cleared.
            if (selectedPosition == position) {
                pPOrderViewHolder.nameText.setSelected(true);
            } else {
                pPOrderViewHolder.nameText.setSelected(false);
            }
            pPOrderViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChatEvent chatEvent = new ChatEvent("pop_recycler", items.get(position).getName(), position);
                    EventBusProvider.getInstance().post(chatEvent);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Keeps the list by reference together with the selected index, then rebinds all rows; later
     * edits to the list show only after another notify.
     */
    public void setItems(List<SearchInfo> list, int positionSelected) {
        items = list;
        selectedPosition = positionSelected;
        this.notifyDataSetChanged();
    }

    public class PPOrderViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout itemLayout;
        private TextView nameText;

        public PPOrderViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.WI);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.WJ);
        }
    }
}
