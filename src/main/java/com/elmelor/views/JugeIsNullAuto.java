/*
 * Watches a group of inputs and reports whether all required views hold non-blank text. In the
 * constructor, EditTexts get a text watcher and other TextViews get a click listener, so both
 * typing and clicking trigger a check. Each check walks requiredViews and passes the result, with
 * the clicked view or null, to the status listener.
 */
package com.elmelor.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

//判断一些必填项是否都填写了的工具类
public class JugeIsNullAuto implements TextWatcher,View.OnClickListener {
	private List<TextView> inputViews;
	private List<TextView> requiredViews;
	private OnStatusChangeListener statusListener;
	/**
	 * Holds the last result. It is only updated when requiredViews has at least one entry, so an
	 * empty list reports the previous value, false at first.
	 */
	private boolean allFilled;

	/**
	 * Every view in inputViews gets wired up right away; requiredViews is only read during checks.
	 */
	public JugeIsNullAuto(List<TextView> inputViews, List<TextView> requiredViews) {
		this.inputViews = inputViews;
		this.requiredViews = requiredViews;
		for (TextView inputView : inputViews) {
			if (inputView instanceof EditText) {
				inputView.addTextChangedListener(this);
			} else {
				inputView.setOnClickListener(this);
			}
		}

	}

	/**
	 * Must be called before the first edit or click, because checkStatus calls the listener with
	 * no null check.
	 */
	public void setStatusListener(OnStatusChangeListener listener) {
		statusListener = listener;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Checks run on every text change and pass a null view, so the listener can tell typing
		// from clicking.
		checkStatus(null);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}


	@Override
	public void onClick(View v) {
		checkStatus(v);
	}

	private void checkStatus(View v){
		for(TextView required : requiredViews){
			// A null view, null text, or text that is blank after trimming stops the loop and
			// marks the form as incomplete.
			if (null == required || null == required.getText() || required.getText().toString().trim().length() < 1) {
				allFilled = false;
				break;
			}
			allFilled = true;
		}
		statusListener.onStatusChanged(allFilled,v);
	}



	public interface OnStatusChangeListener {
		void onStatusChanged(boolean filled,View v);
	}
}
