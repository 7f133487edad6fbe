/*
 * A LinearLayout that inflates layout cm into itself and exposes setters for the inner image and
 * text views.
 */
package com.elmelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dkhelperpro.R;

public class CollectButton extends LinearLayout {

	private ImageView imageView;
	private TextView textView;

	/**
	 * Delegates to the two-argument constructor, which inflates the layout and finds the image and
	 * text views.
	 */
	public CollectButton(Context context) {
		this(context, null);
	}

	/**
	 * Inflating with this view as the root attaches the children directly to it, so findViewById
	 * can find them. The setters depend on this constructor having run.
	 */
	public CollectButton(Context context,AttributeSet attributeSet) {
		super(context,attributeSet);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.cm, this);

		imageView = (ImageView) findViewById(R.id.kW);
		textView = (TextView) findViewById(R.id.kX);
	}

	public void setImageResource(int resId) {
		imageView.setImageResource(resId);
	}

	public void setTextViewText(String text) {
		textView.setText(text);
	}
}
