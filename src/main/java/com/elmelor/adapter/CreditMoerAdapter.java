/*
 * Feeds a ListView with report history entries, showing each entry's name and formatted report
 * time. Row views are reused through the convertView and tag pattern. A null list counts as empty
 * for the count, item and id queries.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmelor.entity.GetCreditRptListHistroyInfo;
import com.elmelor.utils.UtilTime;
import com.dkhelperpro.R;

import java.util.List;

public class CreditMoerAdapter extends BaseAdapter {

    private List<GetCreditRptListHistroyInfo> histories;
    private Context context;
    private LayoutInflater inflater;

    public CreditMoerAdapter(Context context, List<GetCreditRptListHistroyInfo> histories) {
        this.context = context;
        this.histories = histories;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return histories != null ? histories.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return histories != null ? histories.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return histories != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        // A row is inflated only when the ListView offers no view to recycle. The holder stored as
        // the tag spares the two findViewById lookups on every reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cW, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.pF);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.pH);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.nameText.setText("姓名：" + histories.get(position).getRealName());
        // getView runs only for positions below getCount, so the list is non-null here. getRptDate
        // must hold a decimal long, which Long.parseLong converts for UtilTime.formatDate; other
        // text throws NumberFormatException.
        viewHolder.timeText.setText("报告时间：" + UtilTime.formatDate(Long.parseLong(histories.get(position).getRptDate())));

        return convertView;
    }

    class ViewHolder {
        public TextView nameText;
        public TextView timeText;
    }

}
