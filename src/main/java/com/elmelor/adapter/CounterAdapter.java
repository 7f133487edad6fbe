/*
 * Adapts a list of CaculateCounter entries for a list view and treats a null list as empty. Each
 * new row is inflated once and its five text views are cached in a ViewHolder stored as the row's
 * tag. A recycled row gets its holder back from that tag.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmelor.entity.CaculateCounter;
import com.dkhelperpro.R;

import java.util.List;

/**
 * 贷款计算器列表适配器
 */
public class CounterAdapter extends BaseAdapter{
    private List<CaculateCounter> counters;
    private LayoutInflater inflater;
    private Context context;
    public CounterAdapter(Context context, List<CaculateCounter> counters){
        this.context = context;
        this.counters = counters;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return counters!=null?counters.size():0;
    }

    @Override
    public Object getItem(int position) {
        return counters!=null?counters.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return counters!=null?position:0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            // Inflated against the parent for its layout params but not attached, since the list
            // view attaches rows itself.
            view = inflater.inflate(R.layout.cw, parent, false);
            holder = new ViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.nv);
            holder.countView = (TextView) view.findViewById(R.id.nu);
            holder.totalView = (TextView) view.findViewById(R.id.nw);
            holder.rateView = (TextView) view.findViewById(R.id.nt);
            holder.remarkView = (TextView) view.findViewById(R.id.nx);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The row goes back as inflated or recycled; this method writes nothing to the holder's
        // text views.
        return view;
    }

    /**
     * Holder for the row's name, count, total, rate and remark text views.
     */
    class ViewHolder {
        public TextView nameView;
        public TextView countView;
        public TextView totalView;
        public TextView rateView;
        public TextView remarkView;
    }
}
