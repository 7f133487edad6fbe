/*
 * Shows news items as rows of shortened content and a formatted creation time. setInfos swaps the
 * list and refreshes every row. Each view holder listens for taps on its whole row and forwards
 * the row view id, the position and the item to the ItemOnClickListener given to the constructor.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elmelor.entity.LoanInformListInfo;
import com.elmelor.listener.ItemOnClickListener;
import com.elmelor.utils.UtilTime;
import com.dkhelperpro.R;

import java.util.List;

/**
 * @Description：网贷快讯列表Adapter
 */
public class LoanInformListAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<LoanInformListInfo> infos;
    private ItemOnClickListener clickListener; // 点击事件监听器


    public LoanInformListAdapter(Context context, ItemOnClickListener listener) {
        this.context = context;
        this.clickListener = listener;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                this.inflater.inflate(R.layout.jS, parent, false);

        return new LoanInformListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LoanInformListViewHolder viewHolder = (LoanInformListViewHolder)holder;
        LoanInformListInfo loanInformListInfo = this.infos.get(position);
        String content = loanInformListInfo.getContent();
        // Content longer than 35 characters is cut to its first 32 plus "...", so a 40-character
        // text shows as 35 characters. Null or empty content passes through unchanged.
        if (!TextUtils.isEmpty(content)&& content.length()>35){
            content = content.substring(0,32)+"...";
        }
        viewHolder.content.setText(content);
        // createTime must be a string holding a whole number: Long.parseLong converts it for
        // UtilTime.formatDate and throws NumberFormatException otherwise.
        viewHolder.time.setText(UtilTime.formatDate(Long.parseLong(loanInformListInfo.getCreateTime())));
    }

    @Override
    public int getItemCount() {
        // Counting a null list as empty lets the adapter be attached before setInfos is called.
        return this.infos == null ? 0 : this.infos.size();
    }

    public void setInfos(List<LoanInformListInfo> infos) {
        this.infos = infos;
        notifyDataSetChanged();
    }

    public class LoanInformListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView content;
        TextView time;

        public LoanInformListViewHolder(View itemView) {
            super(itemView);
            this.content = (TextView)itemView.findViewById(R.id.azc);
            this.time = (TextView)itemView.findViewById(R.id.azd);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            // NO_POSITION means the row has no current adapter position, for example during
            // removal, and returning then keeps infos.get from receiving -1.
            if (RecyclerView.NO_POSITION == pos)
                return;

            if (v.equals(this.itemView)) {
                if (LoanInformListAdapter.this.clickListener != null) {
                    LoanInformListInfo loanInformListInfo = LoanInformListAdapter.this.infos.get(pos);
                    // The listener gets the row view's id, the index and the item at that index.
                    LoanInformListAdapter.this.clickListener.onItemClicked(
                            this.itemView.getId(), pos, loanInformListInfo);
                }
            }
        }
    }
}
