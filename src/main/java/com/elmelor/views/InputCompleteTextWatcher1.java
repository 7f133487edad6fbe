/*
 * Tracks a set of TextViews and reports to a listener whether they are all filled. Any edit runs
 * checkAllNotEmpty, which only requires a non-empty trimmed value. checkAllComplete applies the
 * stricter rule that also rejects values starting with "0", and is only run when called directly.
 * Both report false when no views are watched.
 */
package com.elmelor.views;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class InputCompleteTextWatcher1 implements TextWatcher {
    private List<TextView> watchedViews;
    private InputCompleteListener listener;
    private String placeholder = "请选择";

    public InputCompleteTextWatcher1(InputCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * The watcher registers itself on the view, so edits there trigger checkAllNotEmpty.
     */
    public void addWatchedView(TextView view) {
        if (watchedViews == null) {
            watchedViews = new ArrayList<TextView>();
        }
        view.addTextChangedListener(this);
        watchedViews.add(view);
    }

    /**
     * The view is unhooked and dropped from the list, so it no longer affects the result.
     */
    public void removeWatchedView(TextView view) {
        if (watchedViews == null) {
            watchedViews = new ArrayList<TextView>();
        }
        view.removeTextChangedListener(this);
        watchedViews.remove(view);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text edits use the looser check, so a value like "0" counts as filled here.
        checkAllNotEmpty();
    }

    /**
     * Stricter check: a view fails if its trimmed text is empty or starts with "0". The result is
     * computed even when no listener is set, but then it is not reported.
     */
    public void checkAllComplete() {
        boolean allFilled = true;
        if (watchedViews != null && watchedViews.size() > 0) {
            for (TextView textView : watchedViews) {
                String value = textView.getText().toString().trim();
                if (TextUtils.isEmpty(value) || value.startsWith("0")) {
                    allFilled = false;
                    break;
                }
            }
        } else {
            allFilled = false;
        }
        if (listener != null) {
            listener.onInputComplete(allFilled);
        }

    }

    /**
     * Looser check: a view fails only if its trimmed text is empty; for example "0" passes here
     * but fails checkAllComplete.
     */
    public void checkAllNotEmpty() {
        boolean allFilled = true;
        if (watchedViews != null && watchedViews.size() > 0) {
            for (TextView textView : watchedViews) {
                String value = textView.getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    allFilled = false;
                    break;
                }
            }
        } else {
            allFilled = false;
        }
        if (listener != null) {
            listener.onInputComplete(allFilled);
        }
    }


    public interface InputCompleteListener {
        public void onInputComplete(boolean allFilled);
    }
}
