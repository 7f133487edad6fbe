/*
 * Renders verification questions, each with a title and five radio options, and records choices in
 * two places. The checked radio id is kept per list position in a SparseIntArray, so recycled rows
 * redraw the right choice. The chosen option's order value goes into static answer fields on
 * QuestionVerifyActivity, picked by the question's own order. The radio listener is detached while
 * a saved choice is restored, so only user changes save an answer. Each question needs at least
 * five selects, since indexes 0 to 4 are always read.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elmelor.activity.QuestionVerifyActivity;
import com.elmelor.entity.QuestionVwerifyTwoInfo;
import com.dkhelperpro.R;

import java.util.List;

public class QuestionVerifyAdapter extends BaseAdapter {

    private Context context;
    private List<QuestionVwerifyTwoInfo> questions;
    private LayoutInflater inflater;
    /**
     * Maps list position to the checked RadioButton id; a position never answered has no entry and
     * reads as -1.
     */
    private SparseIntArray checkedIds = new SparseIntArray();

    public QuestionVerifyAdapter(Context context, List<QuestionVwerifyTwoInfo> questions) {
        this.context = context;
        this.questions = questions;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return questions == null ?  0 : questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions == null ? null: questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return questions == null ? 0 : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        PQuestionVViewHolder pQuestionVViewHolder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.mZ, parent, false);
            pQuestionVViewHolder = new PQuestionVViewHolder();
            pQuestionVViewHolder.titleText = (TextView) convertView.findViewById(R.id.aaM);
            pQuestionVViewHolder.optionGroup = (RadioGroup) convertView.findViewById(R.id.aaG);
            pQuestionVViewHolder.optionOne = (RadioButton) convertView.findViewById(R.id.aaH);
            pQuestionVViewHolder.optionTwo = (RadioButton) convertView.findViewById(R.id.aaI);
            pQuestionVViewHolder.optionThree = (RadioButton) convertView.findViewById(R.id.aaJ);
            pQuestionVViewHolder.optionFour = (RadioButton) convertView.findViewById(R.id.aaK);
            pQuestionVViewHolder.optionFive = (RadioButton) convertView.findViewById(R.id.aaL);
            convertView.setTag(pQuestionVViewHolder);
        } else {
            pQuestionVViewHolder = (PQuestionVViewHolder) convertView.getTag();
        }
        pQuestionVViewHolder.titleText.setText(questions.get(position).getTitle());
        pQuestionVViewHolder.optionOne.setText(questions.get(position).getSelects().get(0).getText());
        pQuestionVViewHolder.optionTwo.setText(questions.get(position).getSelects().get(1).getText());
        pQuestionVViewHolder.optionThree.setText(questions.get(position).getSelects().get(2).getText());
        pQuestionVViewHolder.optionFour.setText(questions.get(position).getSelects().get(3).getText());
        pQuestionVViewHolder.optionFive.setText(questions.get(position).getSelects().get(4).getText());
        // Without clearing it, check() would fire the listener left on a recycled view, which
        // captured another position, and store this row's restored id under that old question.
        pQuestionVViewHolder.optionGroup.setOnCheckedChangeListener(null);
        // A default of -1 makes RadioGroup.check clear the group, so a reused view does not show
        // the previous row's choice.
        pQuestionVViewHolder.optionGroup.check(checkedIds.get(position, -1));
        pQuestionVViewHolder.optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The answer slot comes from the question's order, not its list position, while
                // checkedIds is keyed by position.
                int index = questions.get(position).getOrder();
                checkedIds.put(position, checkedId);
                // Each button id maps to one select index, so the third button stores the order of
                // select 2, converted to a string.
                switch (checkedId) {
                    case R.id.aaH:
                        saveAnswer(index, String.valueOf(questions.get(position).getSelects().get(0).getOrder()));
                        break;
                    case R.id.aaI:
                        saveAnswer(index, String.valueOf(questions.get(position).getSelects().get(1).getOrder()));
                        break;
                    case R.id.aaJ:
                        saveAnswer(index, String.valueOf(questions.get(position).getSelects().get(2).getOrder()));
                        break;
                    case R.id.aaK:
                        saveAnswer(index, String.valueOf(questions.get(position).getSelects().get(3).getOrder()));
                        break;
                    case R.id.aaL:
                        saveAnswer(index, String.valueOf(questions.get(position).getSelects().get(4).getOrder()));
                        break;
                }
            }
        });
        return convertView;
    }

    private void saveAnswer(int index, String answer) {
        // Orders 0 to 4 go to answer1 to answer5 and any other order is dropped; a later choice
        // for the same question overwrites the earlier one.
        if (index == 0) {
            QuestionVerifyActivity.answer1 = answer;
        } else if (index == 1) {
            QuestionVerifyActivity.answer2 = answer;
        } else if (index == 2) {
            QuestionVerifyActivity.answer3 = answer;
        } else if(index == 3) {
            QuestionVerifyActivity.answer4 = answer;
        } else if(index == 4) {
            QuestionVerifyActivity.answer5 = answer;
        }
    }

    /**
     * Holds a row's title, group and five buttons so getView can rebind them without looking them
     * up again.
     */
    class PQuestionVViewHolder {
        public TextView titleText;
        public RadioGroup optionGroup;
        public RadioButton optionOne, optionTwo, optionThree, optionFour, optionFive;
    }
}
