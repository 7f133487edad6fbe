/*
 * Shows a list of answer strings as numbered lines in a RecyclerView, one row per string.
 * setAnswers stores the list that getItemCount and onBindViewHolder read, so it must be called
 * before the list is laid out.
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

public class CreditMasterAnswerAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<String> answers;

    public CreditMasterAnswerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference; later changes appear only after the caller notifies the
     * adapter.
     */
    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.jP, parent, false);
        return new MasterAnswerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MasterAnswerViewHolder viewHolder = (MasterAnswerViewHolder) holder;
        // Numbering is one-based: position 0 holding "Yes" shows "1. Yes".
        viewHolder.answerText.setText((position + 1) + ". " + answers.get(position));
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    class MasterAnswerViewHolder extends RecyclerView.ViewHolder {
        private TextView answerText;

        public MasterAnswerViewHolder(View itemView) {
            super(itemView);
            answerText = (TextView) itemView.findViewById(R.id.RJ);
        }
    }
}
