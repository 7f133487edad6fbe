/*
 * Shows a popup list of SearchInfo names with an optional code column and one highlighted row.
 * setData replaces the list, the selected position and the code flag, then redraws. A tap on a
 * row's layout sends the bound position and that entry's name to the AdapterListener's
 * onAdapterItemUpdated. It inflates the same row layout and view ids as PopCreditCardListAdapter,
 * but uses the second text view for a code.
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
import com.elmelor.listener.AdapterListener;
import com.dkhelperpro.R;

import java.util.List;

public class PopFindLoanAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private List<SearchInfo> searchList;
    private Context context;
    private AdapterListener listener;
    /**
     * -1 matches no position, so nothing is highlighted until setData supplies an index.
     */
    private int selectedPosition = -1;
    private boolean showCode = false;


    public PopFindLoanAdapter(Context context, AdapterListener listener){
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.eH, parent, false);
        return new PPOrderViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PPOrderViewHolder vh = (PPOrderViewHolder) holder;
        if (searchList != null){
            vh.nameText.setText(searchList.get(position).getName());
            if (selectedPosition == position) {
                vh.nameText.setSelected(true);
            }else{
                vh.nameText.setSelected(false);
            }

            // The code text is set both ways, GONE when the flag is off, so recycled holders match
            // the current flag.
            if (showCode) {
                vh.codeText.setVisibility(View.VISIBLE);
                vh.codeText.setText(searchList.get(position).getCode2());
            }else{
                vh.codeText.setVisibility(View.GONE);
            }

            // A new listener is made on each bind and captures the bound position. It stays
            // correct as long as list changes go through setData, which redraws all rows.
            vh.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAdapterItemUpdated(position,searchList.get(position).getName());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // setData must supply a non-null list before the RecyclerView asks for the count.
        return searchList.size();
    }

    /**
     * For example, setData(list, 0, true) highlights the first row and shows each entry's code2
     * value.
     */
    public void setData(List<SearchInfo> list, int selectedPosition,boolean showCode){
        this.searchList = list;
        this.selectedPosition = selectedPosition;
        this.showCode = showCode;
        notifyDataSetChanged();
    }

    public class PPOrderViewHolder extends RecyclerView.ViewHolder{
        private TextView nameText;
        private TextView codeText;
        private RelativeLayout itemLayout;

        public PPOrderViewHolder(View itemView){
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.Wt);
            codeText = (TextView) itemView.findViewById(R.id.Wr);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.Wu);
        }

    }
}
