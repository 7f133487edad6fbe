/*
 * Lists banks in a RecyclerView, each row showing an icon loaded through Universal Image Loader,
 * the bank name and a title, and reports a tap to a listener by adapter position. The display
 * options are built once in the constructor and shared by every bind. The create and bind
 * overrides forward to public helpers that inflate a row and fill it from getBank. setBanks only
 * replaces the list reference, so the caller must notify the adapter afterwards.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmelor.entity.GNHBankInfo;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GNHBankListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<GNHBankInfo> banks;
    private DisplayImageOptions displayOptions;
    private OnGNHBankItemClickListener itemClickListener;

    public GNHBankListAdapter(Context c) {
        this.context = c;
        // One placeholder drawable covers loading, an empty URI and failure, so a reused row shows
        // the placeholder rather than the last bank's icon while its own loads. Images are cached
        // in memory and on disk, and EXIF orientation is applied.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.no)
                .showImageForEmptyUri(R.drawable.no)
                .showImageOnFail(R.drawable.no)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    public void setBanks(List<GNHBankInfo> banks) {
        this.banks = banks;
    }

    public void setOnBankItemClickListener(OnGNHBankItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBankViewHolder(parent);
    }

    public RecyclerView.ViewHolder createBankViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.nN, parent,false);
        return new BankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindBankViewHolder((BankViewHolder)viewHolder, position);
    }

    public void bindBankViewHolder(BankViewHolder viewHolder, int position) {
        GNHBankInfo info = getBank(position);
        ImageLoader.getInstance().displayImage(info.getBank_icon(), viewHolder.icon, displayOptions);
        viewHolder.nameText.setText(info.getBank_name());
        viewHolder.titleText.setText(info.getBank_title());
        // Only the last row hides its divider; with 4 banks, positions 0 to 2 show it. Both
        // branches run because holders are reused.
        if (position == (getItemCount() -1)) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return getBankCount();
    }

    public int getBankCount() {
        // A null list, before setBanks, counts as zero rows.
        return (banks != null ? banks.size() : 0);
    }

    public GNHBankInfo getBank(int position) {
        // No null check here; callers pass positions below getBankCount.
        return this.banks.get(position);
    }

    private class BankViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView icon;
        private TextView nameText;
        private TextView titleText;
        private View divider;

        public BankViewHolder(View view) {
            super(view);
            icon = (ImageView)view.findViewById(R.id.Gf);
            nameText = (TextView)view.findViewById(R.id.arz);
            titleText = (TextView)view.findViewById(R.id.aup);
            divider = view.findViewById(R.id.aAl);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.equals(itemView)) {
                // The position is read at click time so it reflects changes since bind;
                // NO_POSITION drops the tap.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && itemClickListener != null) {
                    // Only the position is passed, so the receiver resolves the bank itself, for
                    // example through getBank.
                    itemClickListener.onItemClick(position);
                }
            }
        }
    }

    public interface OnGNHBankItemClickListener {
        void onItemClick(int position);
    }
}
