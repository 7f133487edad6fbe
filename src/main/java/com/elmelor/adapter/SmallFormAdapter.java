/*
 * Fills a RecyclerView with four fixed form steps, each with a hard-coded title and icon chosen by
 * position, plus a completion status taken from items. Each entry of items is an integer string
 * whose value picks, in showStatus, either a check mark or a coloured status text. Row views are
 * inflated from one layout and cached in SmallFormHolder. Tapping a row posts a ChatEvent tagged
 * "smallrecycler" with the row position on the bus from EventBusProvider, so the screen reacts
 * through its subscriber rather than through a callback on this adapter.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.http.EventBusProvider;
import com.elmelor.huanxin.ChatEvent;
import com.dkhelperpro.R;

import java.util.List;

public class SmallFormAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * One status string per row; its size is the row count, and its order must match the four
     * positions handled in onBindViewHolder.
     */
    private List<String> items;
    
    public SmallFormAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.ob, parent, false);
        return new SmallFormHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SmallFormHolder smallFormHolder = (SmallFormHolder) holder;
        // Titles and icons depend only on position, so positions above 3 get neither a title nor
        // an icon from this switch.
        switch (position) {
            case 0:
                smallFormHolder.icon.setBackgroundResource(R.drawable.BP);
                smallFormHolder.title.setText("实名认证");
                break;
            case 1:
                smallFormHolder.title.setText("基本信息");
                smallFormHolder.icon.setBackgroundResource(R.drawable.BR);
                break;
            case 2:
                smallFormHolder.title.setText("验证手机号");
                smallFormHolder.icon.setBackgroundResource(R.drawable.BQ);
                break;
            case 3:
                smallFormHolder.title.setText("绑定放款信用卡");
                smallFormHolder.icon.setBackgroundResource(R.drawable.BO);
                break;
            default:
                break;
        }
        // Integer.valueOf throws NumberFormatException for an entry that is not an integer string,
        // so each entry must be a value such as "2".
        showStatus(smallFormHolder,Integer.valueOf(items.get(position)));
        smallFormHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the final bind-time parameter, so the event carries the index the
                // row had when it was last bound.
                EventBusProvider.getBus().post(new ChatEvent("smallrecycler",position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Status 0 shows only the check icon; 1, 2 and 3 hide it and show the text 未完成, 已完成 or 需要修改,
     * each in its own colour. Any other value changes nothing.
     */
    private void showStatus(SmallFormHolder holder, int status) {
        switch (status) {
            case 0:
                holder.check.setVisibility(View.VISIBLE);
                holder.statusText.setVisibility(View.GONE);
                break;
            case 1:
                holder.check.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("未完成");
                holder.statusText.setTextColor(context.getResources().getColor(R.color.lQ));
                break;
            case 2:
                holder.check.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("已完成");
                holder.statusText.setTextColor(context.getResources().getColor(R.color.lM));
                break;
            case 3:
                holder.check.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("需要修改");
                holder.statusText.setTextColor(context.getResources().getColor(R.color.lR));
                break;
            default:
                break;
        }
    }

    public class SmallFormHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private ImageView check;
        private TextView title;
        private TextView statusText;
        private RelativeLayout container;

        public SmallFormHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.alZ);
            check = (ImageView) itemView.findViewById(R.id.alX);
            title = (TextView) itemView.findViewById(R.id.amb);
            statusText = (TextView) itemView.findViewById(R.id.alW);
            container = (RelativeLayout) itemView.findViewById(R.id.alV);
        }
    }
}
