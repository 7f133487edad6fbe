/*
 * Binds a list of LoanServerInfo entries into RecyclerView rows that show an icon resource and a
 * name, and reports row taps to a MainItemClickListener by position. onCreateViewHolder and
 * onBindViewHolder hand off to the public inflateHolder and bindHolder, which do the work. Row
 * dividers depend on position: the first row hides its top divider and the last row hides its
 * bottom one.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmelor.entity.LoanServerInfo;
import com.elmelor.listener.MainItemClickListener;
import com.dkhelperpro.R;

import java.util.List;

/**
 * 首页服务
 */
public class MainServerAdapter extends RecyclerView.Adapter<MainServerAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<LoanServerInfo> serverList;
    /**
     * Called from each row's click handler with the bound position, so it must be non-null by the
     * time a row is tapped.
     */
    private MainItemClickListener itemClickListener;

    public MainServerAdapter(Context context, MainItemClickListener itemClickListener, List<LoanServerInfo> serverList) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.serverList = serverList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public ViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.hD, parent, false);
        return new ViewHolder(view);
    }

    public void bindHolder(ViewHolder holder, final int position) {
        // getImage is passed to setImageResource, so it must hold a drawable resource id.
        holder.imgIcon.setImageResource(serverList.get(position).getImage());
        holder.txtName.setText(serverList.get(position).getName());
        holder.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound; it is not read again at
                // click time.
                itemClickListener.onItemClick(position);
            }
        });
        // The first-row case is tested before the last-row case. With a single item both would
        // match, but only the first applies, so the lone row hides its top divider and shows its
        // bottom one.
        if (position == 0) {
            holder.viewDividerTop.setVisibility(View.GONE);
            holder.viewDividerBottom.setVisibility(View.VISIBLE);
        } else if (position == getItemCount() - 1) {
            holder.viewDividerTop.setVisibility(View.VISIBLE);
            holder.viewDividerBottom.setVisibility(View.GONE);
        } else {
            holder.viewDividerTop.setVisibility(View.VISIBLE);
            holder.viewDividerBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return serverList != null ? serverList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIcon;
        TextView txtName;
        LinearLayout layoutItem;
        View viewDividerTop;
        View viewDividerBottom;

        public ViewHolder(View itemView) {
            super(itemView);
            imgIcon = (ImageView) itemView.findViewById(R.id.Rt);
            txtName = (TextView) itemView.findViewById(R.id.Ru);
            layoutItem = (LinearLayout) itemView.findViewById(R.id.Rs);
            viewDividerTop = itemView.findViewById(R.id.IW);
            viewDividerBottom = itemView.findViewById(R.id.afo);
        }
    }

}
