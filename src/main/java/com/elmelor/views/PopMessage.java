/*
 * Shows a text message in a focusable popup centred over a given view, dims the activity behind it
 * and closes when its button is tapped. The constructor only stores the activity and text. show
 * inflates the layout, displays the popup, binds the text and button, then sets alpha 0.1. Its
 * dismiss listener brings alpha back to 1 after a delay posted on the decor view.
 */
package com.elmelor.views;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dkhelperpro.R;

/**
 * 显示消息
 */
public class PopMessage implements
		View.OnClickListener {

	private PopupWindow popupWindow;
	private Button closeButton;
	private Activity activity;
	private TextView messageView;
	private String message;
	 
	public PopMessage(Activity activity,String message) {
		this.activity = activity;
		this.message=message;
	}

	public void show(View view) {
		View popupView = LayoutInflater.from(activity).inflate(R.layout.fR, null);
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 设置背景  
        popupWindow.setBackgroundDrawable(new BitmapDrawable());  
		popupWindow.setOutsideTouchable(false);
		popupWindow.setAnimationStyle(R.style.dc);
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		// Views are bound right after the popup appears. The inflated view already holds them, so
		// the lookup does not depend on display.
		initViews(popupView);
		setWindowAlpha(0.1f);
		
		this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// The restore is posted with a 300 ms delay, so the dim lasts until shortly after
				// the popup closes.
				activity.getWindow().getDecorView().postDelayed(new Runnable() {
					@Override
					public void run() {
						setWindowAlpha(1f);
					}
				}, 300L);
			}
		});
	}
	
	public void setWindowAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		// Exactly 1 clears FLAG_DIM_BEHIND, while any other value, such as 0.1f here, adds it
		// along with the lower alpha.
		if (bgAlpha == 1) {
			activity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			activity.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		activity.getWindow().setAttributes(lp);
	}
 
	private void initViews(View view) {
		closeButton = (Button) view.findViewById(R.id.Wx);
		messageView = (TextView) view.findViewById(R.id.Wz);
		closeButton.setOnClickListener(this);
		// A null message leaves the text the layout defines.
		if(message != null){
			messageView.setText(message);
		}
	}
	
	public void dismiss() {
		// Does nothing before show is called or once the popup is closed, so the close button and
		// outside callers can both call it.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Wx:
			dismiss();
			break;
		}
	}
}
