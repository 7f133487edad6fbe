/*
 * Shows a small-loan repayment card: one header row with the total amount, the period count and
 * the remaining periods, followed by one row per repayment-plan entry. Adapter position 0 is the
 * header, and position n binds plan entry n - 1. The header's action button posts a
 * ChatEvent("smallrePay", 0) on the shared event bus. Each plan row's status code, from 1 to 5,
 * chooses the text colour, the status label and the icon.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmelor.entity.SmallRepayInfo;
import com.elmelor.http.EventBusProvider;
import com.elmelor.huanxin.ChatEvent;
import com.elmelor.utils.UtilBusiness;
import com.dkhelperpro.R;

public class SmallCardRepayAdapter extends RecyclerView.Adapter {
    private SmallRepayInfo info;
    private LayoutInflater inflater;
    private Context context;

    public SmallCardRepayAdapter(Context context, SmallRepayInfo info) {
        this.context = context;
        this.info = info;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is reserved for the single header at position 0, and every later position is a
        // plan row.
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) return new HeaderView(inflater.inflate(R.layout.od, parent, false));
        return new ItemView(inflater.inflate(R.layout.oe, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                // The instanceof checks only bind when the holder matches the type, so a
                // mismatched holder is left unbound instead of failing a cast.
                if (holder instanceof HeaderView) bindHeader((HeaderView) holder);
                break;
            case 1:
                // Shifts past the header, so adapter position 3 binds plan entry 2.
                if (holder instanceof ItemView) bindItem((ItemView) holder, position - 1);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null plan list still yields 1, so the header is always shown. info itself must not be
        // null.
        return null != info.getRepayPlanList() ? info.getRepayPlanList().size() + 1 : 1;
    }

    private void bindHeader(HeaderView view) {
        // The amount is converted to text and passed to UtilBusiness.formatAmount with 2, and then
        // "元" is appended.
        String amount = UtilBusiness.formatAmount(String.valueOf(info.getAmount()), 2);
        view.amountView.setText(amount + "元");
        view.periodsView.setText(info.getPeriods());
        view.surplusView.setText(info.getSurplusPeriods() + "期");

        view.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header button only posts the event, and whichever subscriber handles
                // "smallrePay" does the actual work.
                EventBusProvider.getBus().post(new ChatEvent("smallrePay", 0));
            }
        });
    }

    private void bindItem(ItemView view, int position) {
        view.planDateView.setText(info.getRepayPlanList().get(position).getPlanRepayDate());
        view.repayTotalView.setText(info.getRepayPlanList().get(position).getRepayTotal()+"");
        // Codes 1 and 4 use colour lH, while 2, 3 and 5 use lM. A code outside 1 to 5 changes
        // nothing, so a recycled row keeps its previous label, colours and icon.
        switch (info.getRepayPlanList().get(position).getStatus()) {
            case 1:
                view.planDateView.setTextColor(context.getResources().getColor(R.color.lH));/* 未还*/
                view.repayTotalView.setTextColor(context.getResources().getColor(R.color.lH));
                view.statusView.setText("未还");
                view.statusIconView.setBackgroundResource(R.drawable.BU);
                break;
            case 2:
            // Codes 2 and 3 share colours and icon, and only the label differs: 3 shows 提前还款 and 2
            // shows 已还.
            case 3:
                view.planDateView.setTextColor(context.getResources().getColor(R.color.lM));/*正常还款*/
                view.repayTotalView.setTextColor(context.getResources().getColor(R.color.lM));
                view.statusView.setText(info.getRepayPlanList().get(position).getStatus()==3?"提前还款":"已还");
                view.statusIconView.setBackgroundResource(R.drawable.BS);
                break;
            case 4:
                view.planDateView.setTextColor(context.getResources().getColor(R.color.lH));/*逾期*/
                view.repayTotalView.setTextColor(context.getResources().getColor(R.color.lH));
                view.statusView.setText("逾期");
                view.statusIconView.setBackgroundResource(R.drawable.BT);
                break;
            case 5:
                view.planDateView.setTextColor(context.getResources().getColor(R.color.lM));
                view.repayTotalView.setTextColor(context.getResources().getColor(R.color.lM));
                view.statusView.setText("已追偿");
                view.statusIconView.setBackgroundResource(R.drawable.BS);
                break;
        }

    }

    public class ItemView extends RecyclerView.ViewHolder {
        private TextView planDateView;/*还款日期*/
        private TextView repayTotalView;/*还款总额*/
        private TextView statusView;/*状态*/
        private ImageView statusIconView;/*状态icon*/

        public ItemView(View itemView) {
            super(itemView);
            planDateView = (TextView) itemView.findViewById(R.id.amc);
            repayTotalView = (TextView) itemView.findViewById(R.id.amd);
            statusView = (TextView) itemView.findViewById(R.id.ame);
            statusIconView = (ImageView) itemView.findViewById(R.id.ama);
        }
    }

    public class HeaderView extends RecyclerView.ViewHolder {
        private TextView amountView;
        private TextView periodsView;
        private TextView surplusView;
        private TextView actionView;

        public HeaderView(View itemView) {
            super(itemView);
            amountView = (TextView) itemView.findViewById(R.id.amu);
            periodsView = (TextView) itemView.findViewById(R.id.amv);
            surplusView = (TextView) itemView.findViewById(R.id.amq);
            actionView = (TextView) itemView.findViewById(R.id.amr);
        }
    }
}
