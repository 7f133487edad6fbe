/*
 * Shows FindLoadTime options as selectable labels and marks the chosen one with a highlight colour
 * and background. A row counts as chosen either by index, set through selectPosition, or by
 * matching its getOptAttr value against the string from setSelectedValue. selectPosition clears
 * the value so the two don't mark different rows after a tap.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.entity.FindLoadTime;
import com.dkhelperpro.R;

import java.util.List;

/**
 * Description:选择借款选项的Adapter
 */
public class ChooseLoadAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<FindLoadTime> items;
    /**
     * -1 and null mean nothing is selected.
     */
    private int selectedPosition = -1;
    private String selectedValue = null;

    public ChooseLoadAdapter(Context context,List<FindLoadTime> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return (items != null) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (items != null) ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return (items != null) ? position : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = null;

        if (view == null) {
            view  = inflater.inflate(R.layout.es, parent,false);
            holder = new ViewHolder();

            holder.label = (TextView) view.findViewById(R.id.vB);
            holder.background = (RelativeLayout) view.findViewById(R.id.vA);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.label.setText(items.get(position).getOptAttrVal());
        // Each row first gets the selected or normal look by index, and the value check below can
        // then override it to selected.
        if(selectedPosition == position){
            holder.label.setTextColor(context.getResources().getColor(R.color.mZ));
            holder.background.setBackgroundResource(R.drawable.ji);
        }else{
            holder.label.setTextColor(context.getResources().getColor(R.color.lm));
            holder.background.setBackgroundResource(R.drawable.jj);
        }
        // For example, with selectedPosition 0 and a selectedValue matching row 2, rows 0 and 2
        // are both drawn as selected.
        if(selectedValue != null && items.get(position).getOptAttr().equals(selectedValue)){
            holder.label.setTextColor(context.getResources().getColor(R.color.mZ));
            holder.background.setBackgroundResource(R.drawable.ji);

        }

        return view;
    }
    /**
     * Does nothing when view is null. Otherwise the new index replaces any selected value, and
     * each row shows the change the next time getView binds it.
     */
    public void selectPosition(View view, int position){
        if(view != null){
            selectedValue = null;
            selectedPosition = position;
        }
    }
    /**
     * Passing null turns off the value match, leaving only the index.
     */
    public void setSelectedValue(String value){
        selectedValue = value;
    }
    class ViewHolder{
        TextView label;
        RelativeLayout background;
    }
}
