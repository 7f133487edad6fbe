/*
 * Shows a list of strings as numbered lines, each prefixed with its 1-based index and a dot.
 * setLines swaps the list and refreshes every row.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dkhelperpro.R;

import java.util.List;

public class LoanInformTextAdaper extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;

    private List<String> lines;

    public LoanInformTextAdaper(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                this.inflater.inflate(R.layout.js, parent, false);

        return new textViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        textViewHolder itemHolder = (textViewHolder)holder;
        // Numbering is position + 1, so the third line reads "3." followed by its text.
        itemHolder.textView.setText((position+1)+"."+this.lines.get(position));
    }

    @Override
    public int getItemCount() {
        // Counting a null list as empty lets the adapter be attached before setLines is called.
        return this.lines == null ? 0 : this.lines.size();
    }

    public void setLines(List<String> lines) {
        // notifyDataSetChanged rebinds every row, so the numbering follows the new list.
        this.lines = lines;
        notifyDataSetChanged();
    }

    public class textViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        public textViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView)itemView.findViewById(R.id.abZ);
        }
    }
}
