/*
 * Shows a browsing history of ViewHistoryInfo records in a RecyclerView, grouping rows under
 * relative-date headers computed by DKTimeUtils against a reference time. The caller sets the
 * records, the reference time and a click listener through setters; binding parses both lookTime
 * and currentTime with Long.valueOf, so they must be numeric strings. Each row also shows the
 * logo, product name, a period-and-rate line and the full viewing time. Taps on a whole row go
 * through HistoryViewHolder to OnViewHistoryItemClickListener with the holder's current adapter
 * position.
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

import com.elmelor.entity.ViewHistoryInfo;
import com.elmelor.utils.DKRateUtils;
import com.elmelor.utils.DKTimeUtils;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ViewHistoryAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ViewHistoryInfo> items;
    private String currentTime;
    private DisplayImageOptions imageOptions;
    private OnViewHistoryItemClickListener itemClickListener;

    /**
     * items starts null, so the adapter reports 0 rows until setItems is called.
     */
    public ViewHistoryAdapter(Context context) {
        this.context = context;
        this.imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.mQ)
                .showImageForEmptyUri(R.drawable.mQ)
                .showImageOnFail(R.drawable.mQ)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * Stores the list reference only and does not notify the RecyclerView; showing new data needs
     * a notify call afterwards.
     */
    public void setItems(List<ViewHistoryInfo> items) {
        this.items = items;
    }

    /**
     * Reference time for the relative date headers; it must be set before any row binds, since
     * Long.valueOf(null) throws.
     */
    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setOnItemClickListener(OnViewHistoryItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHistoryViewHolder(parent);
    }

    public RecyclerView.ViewHolder createHistoryViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.nO, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHistoryViewHolder((HistoryViewHolder) viewHolder, i);
    }

    public void bindHistoryViewHolder(HistoryViewHolder holder, int position) {
        final ViewHistoryInfo record = getRecord(position);
        if (record == null) {
            return;
        }
        String currentRecordTime = DKTimeUtils.getRelativeDateText(context,
                new Date(Long.valueOf(record.getLookTime())),
                new Date(Long.valueOf(currentTime)));
        // The record above decides the header. A record whose relative date matches the one above
        // shows only the divider icon. The first record, or a change of date text, shows the
        // header. For the first row position-1 is -1, which getRecord turns into null.
        final ViewHistoryInfo lastRecord = getRecord(position-1);
        // An empty relative text takes the else branch, so the header view is shown even then.
        if (lastRecord != null && !TextUtils.isEmpty(currentRecordTime)) {
            String lastRecordTime = DKTimeUtils.getRelativeDateText(context,
                    new Date(Long.valueOf(lastRecord.getLookTime())),
                    new Date(Long.valueOf(currentTime)));
            if (currentRecordTime.equals(lastRecordTime)) {
                holder.timeText.setVisibility(View.GONE);
                holder.dividerIcon.setVisibility(View.VISIBLE);
            } else {
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(currentRecordTime);
                holder.dividerIcon.setVisibility(View.GONE);
            }
        } else {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(currentRecordTime);
            holder.dividerIcon.setVisibility(View.GONE);
        }
        ImageLoader.getInstance().displayImage(record.getLogo(), holder.logo, imageOptions);
        holder.productName.setText(record.getProductName());
        // An empty loanPeroidEx falls back to string resource ux before it is placed into format
        // string uK with the formatted rate.
        String periodTime = record.getLoanPeroidEx();
        if (TextUtils.isEmpty(periodTime)) {
            periodTime = context.getString(R.string.ux);
        }
        holder.periodRate.setText(context.getString(R.string.uK, periodTime, DKRateUtils.formatRate(record.getMonthRate())));
        // The viewing time is printed with the device's default locale, with two spaces between
        // date and time.
        holder.lookDate.setText(context.getString(R.string.vc,
                new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.getDefault()).format(new Date(Long.valueOf(record.getLookTime())))));
    }

    @Override
    public int getItemCount() {
        return getRecordCount();
    }

    public int getRecordCount() {
        return items != null ? items.size():0;
    }

    /**
     * Negative positions return null; any other position goes straight to items.get, which throws
     * when out of range.
     */
    public ViewHistoryInfo getRecord(int position) {return position >=0 ? items.get(position) : null;}


    public interface OnViewHistoryItemClickListener {
        void onItemClick(int position);
    }

    private class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView timeText;
        private ImageView dividerIcon;
        private ImageView logo;
        private TextView productName;
        private TextView periodRate;
        private TextView lookDate;

        public HistoryViewHolder(View view) {
            super(view);
            timeText = (TextView) view.findViewById(R.id.axx);
            dividerIcon = (ImageView) view.findViewById(R.id.aAr);
            logo = (ImageView) view.findViewById(R.id.Hn);
            productName = (TextView) view.findViewById(R.id.avU);
            periodRate = (TextView) view.findViewById(R.id.avV);
            lookDate = (TextView) view.findViewById(R.id.ayu);
            view.setOnClickListener(this);
            // A null listener still makes timeText clickable, so taps on the header are consumed
            // there and do not reach the row's onClick.
            timeText.setOnClickListener(null);
        }

        @Override
        public void onClick(View view) {
            // Only taps on the row itself report a click.
            if (view.equals(this.itemView)) {
                int position = getAdapterPosition();
                // getAdapterPosition gives NO_POSITION while the holder's item is removed or
                // waiting for an update; such taps, and taps with no listener set, are dropped.
                if (position != RecyclerView.NO_POSITION && itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        }
    }
}
