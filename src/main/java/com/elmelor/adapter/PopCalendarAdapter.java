/*
 * Shows a list of day labels in which one index is highlighted. onCreateViewHolder and
 * onBindViewHolder forward to createItemHolder and bindItem. A tap on a row first reports its
 * position through the PopCalendar listener's onYearSelected. Then setSelectedIndex moves the
 * highlight and redraws every row.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmelor.views.PopCalendar;
import com.dkhelperpro.R;

import java.util.List;

public class PopCalendarAdapter extends RecyclerView.Adapter {
    private List<String> dayList;
    private Context context;
    /**
     * Index of the highlighted row, set by the constructor and by taps; a value outside 0 to size
     * minus 1 highlights nothing.
     */
    private int selectedIndex = 0;
    private LayoutInflater inflater;
    private PopCalendar.PopCarlerListener listener;
    public PopCalendarAdapter(Context context, List<String> dayList, int selectedIndex, PopCalendar.PopCarlerListener listener) {
        this.context = context;
        this.dayList = dayList;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The holder's fields are filled here rather than in its constructor, so holders must be
     * created through this method.
     */
    public ViewHolder createItemHolder(ViewGroup parent, int viewType){
        View view = inflater.inflate(R.layout.nx,parent,false);
        PopCalendarAdapter.ViewHolder holder = new PopCalendarAdapter.ViewHolder(view);
        holder.itemLayout = (LinearLayout) view.findViewById(R.id.atP);
        holder.dayText = (TextView) view.findViewById(R.id.ayw);
        return holder;
    }



    public void bindItem(final ViewHolder holder, final int position){
        // An empty or null label skips setText, so the row keeps whatever text its holder last
        // showed.
        if (!TextUtils.isEmpty(dayList.get(position))) {
            holder.dayText.setText(dayList.get(position));
        }

        // Both branches set the text colour and the background, so a recycled holder never keeps
        // the previous row's highlight.
        if (selectedIndex == position){
            holder.dayText.setTextColor(ContextCompat.getColor(context, R.color.mZ));
            holder.itemLayout.setBackgroundResource(R.drawable.gb);
        }else{
            holder.dayText.setTextColor(ContextCompat.getColor(context, R.color.le));
            holder.itemLayout.setBackgroundResource(R.color.mZ);
        }

        // The listener captures the bound position. That position stays accurate because a
        // selection change redraws all rows through notifyDataSetChanged.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onYearSelected(position);
                setSelectedIndex(position);
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list reports zero items.
        return dayList == null ? 0 : dayList.size();
    }

    /**
     * A full redraw updates both the row losing the highlight and the row gaining it.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }

    /**
     * The fields stay null until createItemHolder assigns them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        TextView dayText;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
