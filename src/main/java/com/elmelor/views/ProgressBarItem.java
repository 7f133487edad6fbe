/*
 * A LinearLayout that, from any of its constructors, inflates its loading layout into itself and
 * starts the frame animation of the image inside it.
 */
package com.elmelor.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dkhelperpro.R;

/**
 * 自定义等待框
 *
 */
public class ProgressBarItem extends LinearLayout {


	public ProgressBarItem(Context context) {
		super(context);
		initView(context);
	}

	public ProgressBarItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public ProgressBarItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View layout = inflater.inflate(R.layout.mL, null);
		addView(layout);
		
		ImageView imageView = (ImageView) findViewById(R.id.Tb);
		
		// The cast needs that image's drawable to be an AnimationDrawable; any other drawable
		// throws ClassCastException, and a missing one a NullPointerException on start.
		AnimationDrawable animation = (AnimationDrawable) imageView.getDrawable();
		animation.start();
	}
}
