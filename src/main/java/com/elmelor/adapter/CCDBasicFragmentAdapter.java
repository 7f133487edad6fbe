/*
 * Displays CCDBasicInfo entries as name and content pairs in a RecyclerView, with the list fixed
 * at construction.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elmelor.entity.CCDBasicInfo;
import com.dkhelperpro.R;

import java.util.List;

public class CCDBasicFragmentAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Must be non-null, because getItemCount calls size() on it without a check.
     */
    private List<CCDBasicInfo> items;

    public CCDBasicFragmentAdapter(Context context, List<CCDBasicInfo> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is ignored.
        View view = inflater.inflate(R.layout.bO, parent, false);
        return new basicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        basicViewHolder basicHolder = (basicViewHolder) holder;

        basicHolder.nameView.setText(items.get(position).getName());
        basicHolder.contentView.setText(items.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up both TextViews once when the holder is created, so binding only sets text.
     * RecyclerView reuses holders across positions, so onBindViewHolder must set both fields each
     * time.
     */
    public class basicViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView contentView;

        public basicViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.hD);
            contentView = (TextView) itemView.findViewById(R.id.hC);
        }
    }
}
