/*
 * Renders AskListInfo entries as question rows showing the topic, a new-answer marker, the answer
 * total and a relative time. Rows are recycled through a ViewHolder stored in the view tag. A tap
 * on a row's click area logs an analytics event and passes the row's position to
 * ListenerAssignment.notifyAskItemClicked.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.entity.AskListInfo;
import com.elmelor.listener.ListenerAssignment;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilTime;
import com.elmelor.views.util.FlowLayout;
import com.dkhelperpro.R;

import java.util.List;

public class AskAdapter extends BaseAdapter {

    private Context context;
    private List<AskListInfo> items;
    private ListenerAssignment listener;
    private LayoutInflater inflater;

    public AskAdapter(Context context, List<AskListInfo> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list view asks getView for no position in it.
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
            view  = inflater.inflate(R.layout.bm, parent,false);
            holder = new ViewHolder();

            holder.topicView = (TextView) view.findViewById(R.id.bb);
            holder.newMarkView = (LinearLayout) view.findViewById(R.id.aZ);
            holder.answerTotalView = (TextView) view.findViewById(R.id.aY);
            holder.dateView = (TextView) view.findViewById(R.id.bc);
            holder.clickArea = (RelativeLayout) view.findViewById(R.id.br);
            holder.tagsLayout = (FlowLayout) view.findViewById(R.id.xB);
            holder.dividerView = view.findViewById(R.id.sp);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.topicView.setText(items.get(position).getTopic());

        // Only the exact string "1" shows the marker. Any other value hides it with INVISIBLE,
        // which keeps its space so the row layout doesn't shift.
        if (items.get(position).getHasNew().equals("1")) {
            holder.newMarkView.setVisibility(View.VISIBLE);
        } else {
            holder.newMarkView.setVisibility(View.INVISIBLE);
        }

        holder.answerTotalView.setText(items.get(position).getAnswerTotal());
        // UtilTime.describeTimeAgo turns the date marker into an elapsed-time phrase.
        holder.dateView.setText(UtilTime.describeTimeAgo(items.get(position).getDateMarker()));

        // Rebound each time so the captured position matches the entry now shown in this recycled
        // row.
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilEvent.onEvent(context, context.getString(R.string.kJ));

                listener = new ListenerAssignment();
                listener.notifyAskItemClicked(position);
            }
        });

        // Passing null still makes the divider clickable in Android, so taps on it are consumed
        // there instead of reaching the row.
        holder.dividerView.setOnClickListener(null);

        return view;
    }


    class ViewHolder{
        public TextView topicView;
        public LinearLayout newMarkView;
        public TextView answerTotalView;
        public TextView dateView;
        public RelativeLayout clickArea;
        public FlowLayout tagsLayout;
        public View dividerView;
    }
}
