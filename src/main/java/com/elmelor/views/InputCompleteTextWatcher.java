/*
 * Tracks a set of TextViews and, after each text change in any of them, tells a listener whether
 * all of them hold a usable value. A value counts as usable when, after trimming, it is not empty
 * and does not start with "0". An empty or unset set of views always reports false.
 */
package com.elmelor.views;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class InputCompleteTextWatcher implements TextWatcher {
    private List<TextView> watchedViews;
    private InputCompleteListener listener;
    private String placeholder = "请选择";

    public InputCompleteTextWatcher(InputCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * The watcher registers itself on the view, so any edit in that view triggers checkComplete.
     */
    public void addWatchedView(TextView view) {
        if (watchedViews == null) {
            watchedViews = new ArrayList<TextView>();
        }
        view.addTextChangedListener(this);
        watchedViews.add(view);
    }

    /**
     * The view is unhooked and removed from the list, so it no longer affects the result.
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
        checkComplete();
    }

    /**
     * Can also be called directly to report the current state. With no listener set, nothing is
     * checked. For example, " 12 " trims to "12" and counts as filled, while "0.5" or "" makes the
     * result false.
     */
    public void checkComplete() {
        if (listener != null) {
            boolean allFilled = true;
            // With no watched views, the result is false rather than true.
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
            listener.onInputComplete(allFilled);
        }

    }

    public interface InputCompleteListener {
        public void onInputComplete(boolean allFilled);
    }
}
