/*
 * Shows a list of card-issuing banks in a RecyclerView, with an icon and name per row. The caller
 * supplies the list through setBankList and can register a listener that receives the bank's name
 * and code when a row is tapped. Every row uses the same view type and layout.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmelor.entity.XYBankInfo;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 信用卡银行列表适配器
 * 
 */
public class XYBankListAdapter extends RecyclerView.Adapter {
    private Context context;
    private DisplayImageOptions displayOptions;
    private List<XYBankInfo> bankList;
    /**
     * Optional; with none set, taps are ignored.
     */
    private OnBankItemClickListener itemClickListener;

    /**
     * The image options are built once here and reused for every bound row; all placeholder states
     * share one drawable.
     */
    public XYBankListAdapter(Context context) {
        this.context = context;
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.no)
                .showImageForEmptyUri(R.drawable.no)
                .showImageOnFail(R.drawable.no)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * Only stores the reference and does not notify the RecyclerView, so rows refresh only when
     * the caller triggers a data change.
     */
    public void setBankList(List<XYBankInfo> bankList) {
        this.bankList = bankList;
    }

    public void setOnBankItemClickListener(OnBankItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBankViewHolder(parent);
    }

    public RecyclerView.ViewHolder createBankViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.nP, parent, false);
        return new XYBankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates XYBankViewHolder.
        bindBankViewHolder((XYBankViewHolder) holder, position);
    }

    public void bindBankViewHolder(XYBankViewHolder holder, int position) {
        XYBankInfo model = getBank(position);
        ImageLoader.getInstance().displayImage(model.getIcon(), holder.iconView, displayOptions);
        holder.nameView.setText(model.getBankName());
    }

    @Override
    public int getItemCount() {
        return getBankCount();
    }

    public int getBankCount() {
        // A null list is treated as empty, so the adapter can be attached before data arrives.
        return bankList != null ? bankList.size() : 0;
    }

    public XYBankInfo getBank(int position) {
        // Unlike getBankCount, this has no null guard and expects a valid index into a set list.
        return bankList.get(position);
    }

    /**
     * Each row view listens for its own clicks and resolves the bank from the holder's current
     * adapter position.
     */
    private class XYBankViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iconView;
        private TextView nameView;

        public XYBankViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.Gf);
            nameView = (TextView) itemView.findViewById(R.id.arz);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // NO_POSITION is returned while the row is being removed or the data is changing, so
            // the tap is dropped rather than mapped to a wrong bank.
            if (position != RecyclerView.NO_POSITION) {
                XYBankInfo bank = getBank(position);
                if (view.equals(itemView) && itemClickListener != null) {
                    itemClickListener.onBankItemClick(bank.getBankName(), bank.getBankCode());
                }
            }
        }
    }

    public interface OnBankItemClickListener {
        void onBankItemClick(String bankName, String bankCode);
    }
}
