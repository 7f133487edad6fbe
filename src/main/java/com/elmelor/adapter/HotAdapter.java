/*
 * Shows hot questions, each row with its topic, an optional answer, a flow of tag chips and a
 * "more" footer on rows the data marks as last. getView fills a holder cached in the row's tag,
 * and addTags rebuilds the chip flow on every bind. Tapping a chip records the tap through
 * UtilEvent and DKHelperUpload and opens TagQuestionListActivity with that tag's label and id.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.activity.TagQuestionListActivity;
import com.elmelor.entity.HotQuestionListContent;
import com.elmelor.entity.HotQuestionTag;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.util.FlowLayout;
import com.dkhelperpro.R;

import java.util.List;

public class HotAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<HotQuestionListContent> questions;

    public HotAdapter(Context c, List<HotQuestionListContent> questions) {
        this.context = c;
        this.questions = questions;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, and getItem and getItemId then give null and 0.
        return questions == null ? 0 : questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions == null ? null : questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return questions == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gS, parent, false);
            holder = new ViewHolder();
            holder.topicText = (TextView)convertView.findViewById(R.id.bb);
            holder.answerText = (TextView)convertView.findViewById(R.id.bd);
            holder.answerLayout = (RelativeLayout)convertView.findViewById(R.id.br);
            holder.tagLayout = (RelativeLayout)convertView.findViewById(R.id.ahZ);
            holder.tagFlow = (FlowLayout)convertView.findViewById(R.id.xB);
            holder.moreLayout = (RelativeLayout)convertView.findViewById(R.id.Bq);
            holder.divider = convertView.findViewById(R.id.sp);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        HotQuestionListContent question = questions.get(position);
        holder.topicText.setText(question.getTopic());
        // The answer view is hidden for null or empty text. It is set on both branches because
        // rows are recycled.
        if (!TextUtils.isEmpty(question.getAnswer())) {
            holder.answerText.setVisibility(View.VISIBLE);
            holder.answerText.setText(question.getAnswer());
        } else {
            holder.answerText.setVisibility(View.GONE);
        }
        addTags(holder.tagLayout, holder.tagFlow, question.getTags());
        // getLast marks the rows that carry the footer. Hiding the footer otherwise keeps recycled
        // rows from showing it.
        if (question.getLast()) {
            holder.moreLayout.setVisibility(View.VISIBLE);
            // Passing null still makes the view clickable, so taps on it are consumed there
            // instead of reaching the list's item click; the divider below gets the same
            // treatment.
            holder.moreLayout.setOnClickListener(null);
        } else {
            holder.moreLayout.setVisibility(View.GONE);
        }
        holder.divider.setOnClickListener(null);
        return convertView;
    }

    private void addTags(RelativeLayout tagLayout, FlowLayout tagFlow, List<HotQuestionTag> tags) {
        // Old chips are cleared first because a recycled row's flow still holds the previous
        // question's tags.
        tagFlow.removeAllViews();
        if (tags == null || tags.isEmpty()) {
            tagLayout.setVisibility(View.GONE);
            return;
        }
        // tagShow records whether any tag passed the null and empty-label filter; tags [null, one
        // with label ""] leave it false, and the section is hidden.
        boolean tagShow = false;
        for (final HotQuestionTag tag : tags) {
            if (tag == null || TextUtils.isEmpty(tag.getLabel())) {
                continue;
            }
            // The chip is inflated with tagFlow as its parent but not attached, so it takes the
            // flow's layout params and addView attaches it afterwards.
            View view = LayoutInflater.from(context).inflate(R.layout.oG, tagFlow, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UtilEvent.onEvent(context, "专家答疑_热门问题-标签");
                    Intent intent = new Intent(context, TagQuestionListActivity.class);
                    intent.putExtra("LabelName", tag.getLabel());
                    // Integer.parseInt runs at tap time, so a non-numeric tag id throws
                    // NumberFormatException on click, not during binding.
                    intent.putExtra("LabelId", Integer.parseInt(tag.getId()));
                    intent.putExtra("source_page", "热门问题列表页");
                    intent.putExtra("source_click", "标签-" + tag.getLabel());
                    context.startActivity(intent);
                    DKHelperUpload.reportEvent("热门问题列表页", "标签-" + tag.getLabel());
                }
            });
            ((TextView)view).setText(tag.getLabel());
            tagFlow.addView(view);
            tagShow = true;
        }
        if (tagShow) {
            tagLayout.setVisibility(View.VISIBLE);
            // As with the footer, a null listener keeps taps on the tag area from triggering the
            // row's item click.
            tagLayout.setOnClickListener(null);
        } else {
            tagLayout.setVisibility(View.GONE);
        }
    }

    class ViewHolder {
        public TextView topicText;
        public TextView answerText;
        public RelativeLayout answerLayout;
        public RelativeLayout tagLayout;
        public FlowLayout tagFlow;
        public RelativeLayout moreLayout;
        public View divider;
    }
}
