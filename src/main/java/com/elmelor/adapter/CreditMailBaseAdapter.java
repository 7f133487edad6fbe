/*
 * Renders a list of CreditMailInfo rows in one of six presentations. The viewType given to the
 * constructor picks the presentation, and it applies to every row. Types 0 to 2 fill text views,
 * with a pie view added for 1 and a bar chart view for 2. Types 3 to 5 hold a nested RecyclerView,
 * driven by a per-holder CreditCardGetAdapter fed from getFrontViewData. setInfos must supply the
 * list before the RecyclerView asks for the count. onCreateViewHolder and onBindViewHolder must
 * agree on the holder class for each type.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmelor.entity.CreditMailFrontInfo;
import com.elmelor.entity.CreditMailInfo;
import com.elmelor.views.BarCharView;
import com.elmelor.views.BarPieView;
import com.dkhelperpro.R;

import java.util.List;

public class CreditMailBaseAdapter extends RecyclerView.Adapter {
    /**
     * The six codes 0 to 5 are compared against the constructor's viewType field. Codes 4 and 5
     * share one layout and holder class and differ only in one column heading set at bind time.
     */
    private int viewTypeOne = 0;
    private int viewTypeTwo = 1;
    private int viewTypeThree = 2;
    private int viewTypeFour = 3;
    private int viewTypeFive = 4;
    private int viewTypeSix = 5;
    private List<CreditMailInfo> infos;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Set once in the constructor and never changed afterwards, so showing another presentation
     * needs a new adapter instance.
     */
    private int viewType;

    public CreditMailBaseAdapter(Context context, int viewType) {
        this.context = context;
        this.viewType = viewType;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference as is, and getItemCount reads it directly. It must be set
     * before the adapter is attached, and a visible list redraws changes only after the caller
     * notifies the adapter.
     */
    public void setInfos(List<CreditMailInfo> infos) {
        this.infos = infos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout depends only on the constructor's type, not on the viewType argument, so
        // every row of one adapter gets the same holder class.
        RecyclerView.ViewHolder viewHolder = null;
        if (this.viewType == viewTypeOne) {
            View view = this.inflater.inflate(R.layout.cK, parent, false);
            viewHolder = new CreditMailOneViewHolder(view);
        } else if (this.viewType == viewTypeTwo) {
            View view = this.inflater.inflate(R.layout.cO, parent, false);
            viewHolder = new CreditMailTwoViewHolder(view);
        } else if (this.viewType == viewTypeThree) {
            View view = this.inflater.inflate(R.layout.cN, parent, false);
            viewHolder = new CreditMailThreeViewHolder(view);
        } else if (this.viewType == viewTypeFour) {
            View view = this.inflater.inflate(R.layout.cM, parent, false);
            viewHolder = new CreditMailFourViewHolder(view);
        } else if (this.viewType == viewTypeFive || this.viewType == viewTypeSix) {
            // Types 4 and 5 inflate the same layout into the same holder; onBindViewHolder tells
            // them apart only by the middle heading text.
            View view = this.inflater.inflate(R.layout.cL, parent, false);
            viewHolder = new CreditMailFiveViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch casts to the holder that onCreateViewHolder built for the same type, so the
        // branch conditions of the two methods must stay in step or the cast fails.
        if (getViewType() == viewTypeOne) {
            CreditMailOneViewHolder viewHolder = (CreditMailOneViewHolder) holder;
            viewHolder.title.setText(infos.get(position).getTitle() + ":");
            viewHolder.resultDesc.setText(infos.get(position).getResultDesc());
            viewHolder.frontView.setText(infos.get(position).getFrontView());
        } else if (getViewType() == viewTypeTwo) {
            CreditMailTwoViewHolder viewHolder = (CreditMailTwoViewHolder) holder;
            viewHolder.title.setText(infos.get(position).getTitle() + ":");
            // resultDesc must parse as a double fraction, or Double.valueOf throws
            // NumberFormatException. For "0.356" the text shows round(35.6) = "36%", while the pie
            // receives the raw 0.356.
            double progressData = Double.valueOf(infos.get(position).getResultDesc());
            int progress = (int) Math.round(progressData * 100);
            viewHolder.resultDesc.setText(String.valueOf(progress) + "%");
            // The hint is a fixed string naming bands bounded at 15 and 65 percent; it is not
            // derived from the row's data.
            viewHolder.rangeHint.setText("【较低】<15%  【适中】15%-65%(包括15,65)  【较高】>65%");
            viewHolder.frontView.setText(infos.get(position).getFrontView());
            viewHolder.pie.setDatasStr(progressData);
        } else if (getViewType() == viewTypeThree) {
            CreditMailThreeViewHolder viewHolder = (CreditMailThreeViewHolder) holder;
            viewHolder.title.setText(infos.get(position).getTitle() + ":");
            viewHolder.resultDesc.setText(infos.get(position).getResultDesc());
            viewHolder.frontView.setText(infos.get(position).getFrontView());
            List<CreditMailFrontInfo> frontInfos = infos.get(position).getFrontViewData();
            viewHolder.chart.setDatas(frontInfos);
        } else if (getViewType() == viewTypeFour) {
            CreditMailFourViewHolder viewHolder = (CreditMailFourViewHolder) holder;
            // Holders are recycled between rows, so both branches set the visibility of all five
            // views. With null or empty front data the plain text views show and the nested list
            // is hidden; otherwise it is the reverse.
            if (infos.get(position).getFrontViewData() == null || infos.get(position).getFrontViewData().size() == 0) {
                viewHolder.container.setVisibility(View.GONE);
                viewHolder.recyclerView.setVisibility(View.GONE);
                viewHolder.title.setVisibility(View.VISIBLE);
                viewHolder.resultDesc.setVisibility(View.VISIBLE);
                viewHolder.frontView.setVisibility(View.VISIBLE);

                viewHolder.title.setText(infos.get(position).getTitle() + ":");
                viewHolder.resultDesc.setText(infos.get(position).getResultDesc());
                viewHolder.frontView.setText(infos.get(position).getFrontView());
            } else {
                viewHolder.container.setVisibility(View.VISIBLE);
                viewHolder.recyclerView.setVisibility(View.VISIBLE);
                viewHolder.title.setVisibility(View.GONE);
                viewHolder.resultDesc.setVisibility(View.GONE);
                viewHolder.frontView.setVisibility(View.GONE);

                List<CreditMailFrontInfo> frontInfos = infos.get(position).getFrontViewData();
                // Each Four or Five holder keeps its own card adapter. setItems replaces its items
                // before it is attached to this row's list.
                viewHolder.rowAdapter.setItems(frontInfos);
                // Attaching the adapter again on every bind makes the nested list lay out its rows
                // anew from the items just set.
                viewHolder.recyclerView.setAdapter(viewHolder.rowAdapter);
            }
        } else if (getViewType() == viewTypeFive) {
            // Types 4 and 5 fill the Five holder the same way except for the middle heading.
            // Neither has the text-only fallback of type 3, so the nested list is always filled
            // from getFrontViewData.
            CreditMailFiveViewHolder viewHolder = (CreditMailFiveViewHolder) holder;
            viewHolder.title.setText(infos.get(position).getTitle() + ":");
            viewHolder.resultDesc.setText(infos.get(position).getResultDesc());
            viewHolder.frontView.setText(infos.get(position).getFrontView());

            viewHolder.monthLabel.setText("月份");
            viewHolder.amountLabel.setText("取现金额");
            viewHolder.ratioLabel.setText("额度比例");

            List<CreditMailFrontInfo> frontInfos = infos.get(position).getFrontViewData();
            viewHolder.rowAdapter.setItems(frontInfos);
            viewHolder.recyclerView.setAdapter(viewHolder.rowAdapter);
        } else if (getViewType() == viewTypeSix) {
            CreditMailFiveViewHolder viewHolder = (CreditMailFiveViewHolder) holder;
            viewHolder.title.setText(infos.get(position).getTitle() + ":");
            viewHolder.resultDesc.setText(infos.get(position).getResultDesc());
            viewHolder.frontView.setText(infos.get(position).getFrontView());

            viewHolder.monthLabel.setText("月份");
            viewHolder.amountLabel.setText("分期金额");
            viewHolder.ratioLabel.setText("额度比例");

            List<CreditMailFrontInfo> frontInfos = infos.get(position).getFrontViewData();
            viewHolder.rowAdapter.setItems(frontInfos);
            viewHolder.recyclerView.setAdapter(viewHolder.rowAdapter);
        }
    }

    @Override
    public int getItemCount() {
        // Reads infos with no null check, so setInfos must have run before the RecyclerView first
        // asks for the count.
        return infos.size();
    }

    public int getViewType() {
        return viewType;
    }

    class CreditMailOneViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView resultDesc;
        TextView frontView;

        public CreditMailOneViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.op);
            this.resultDesc = (TextView) itemView.findViewById(R.id.oq);
            this.frontView = (TextView) itemView.findViewById(R.id.oo);
        }
    }

    class CreditMailTwoViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView resultDesc;
        TextView rangeHint;
        TextView frontView;
        BarPieView pie;

        public CreditMailTwoViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.kr);
            this.resultDesc = (TextView) itemView.findViewById(R.id.kn);
            this.rangeHint = (TextView) itemView.findViewById(R.id.kq);
            this.frontView = (TextView) itemView.findViewById(R.id.ko);
            this.pie = (BarPieView) itemView.findViewById(R.id.kp);
        }
    }

    class CreditMailThreeViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView resultDesc;
        TextView frontView;
        BarCharView chart;

        public CreditMailThreeViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.km);
            this.resultDesc = (TextView) itemView.findViewById(R.id.kk);
            this.frontView = (TextView) itemView.findViewById(R.id.kl);
            this.chart = (BarCharView) itemView.findViewById(R.id.kj);
        }
    }

    class CreditMailFourViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        TextView resultDesc;
        TextView title;
        TextView frontView;
        LinearLayout container;
        /**
         * Each row's nested list has its own adapter, so rebinding one row to new data cannot
         * alter the items of another row still on screen.
         */
        CreditCardGetAdapter rowAdapter;

        public CreditMailFourViewHolder(View itemView) {
            super(itemView);
            this.recyclerView = (RecyclerView) itemView.findViewById(R.id.ke);
            this.resultDesc = (TextView) itemView.findViewById(R.id.ki);
            this.title = (TextView) itemView.findViewById(R.id.kh);
            this.frontView = (TextView) itemView.findViewById(R.id.kc);
            this.container = (LinearLayout) itemView.findViewById(R.id.kd);

            // Each holder constructor creates its own card adapter. Mode 1 is used here and mode 0
            // in the Five holder.
            this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            this.rowAdapter = new CreditCardGetAdapter(context,1);
        }
    }

    class CreditMailFiveViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        TextView title;
        TextView resultDesc;
        TextView frontView;
        TextView monthLabel;
        TextView amountLabel;
        TextView ratioLabel;
        CreditCardGetAdapter rowAdapter;

        public CreditMailFiveViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.kb);
            this.resultDesc = (TextView) itemView.findViewById(R.id.jU);
            this.recyclerView = (RecyclerView) itemView.findViewById(R.id.jX);
            this.frontView = (TextView) itemView.findViewById(R.id.jV);
            this.monthLabel = (TextView) itemView.findViewById(R.id.jY);
            this.amountLabel = (TextView) itemView.findViewById(R.id.jZ);
            this.ratioLabel = (TextView) itemView.findViewById(R.id.ka);
            // A RecyclerView lays out nothing without a layout manager. It is set once per holder
            // here rather than on every bind, using the outer adapter's context reached through
            // the enclosing instance.
            this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            this.rowAdapter = new CreditCardGetAdapter(context, 0);
        }
    }

}
