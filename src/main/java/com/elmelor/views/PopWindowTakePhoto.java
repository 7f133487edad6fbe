/*
 * Shows a bottom popup with camera, gallery and cancel entries over a dimmed host activity.
 * showPopup builds the popup, routes every tap to onClick and dims the window; onClick casts the
 * stored activity by the host type code, calls its camera or gallery method, then dismisses. Any
 * dismissal restores full window alpha after a short delay.
 */
package com.elmelor.views;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.activity.GnhRealNameAuthActivity;
import com.elmelor.activity.ILoanUploadPhotoActivity;
import com.elmelor.activity.RealNameAuthActivity;
import com.elmelor.activity.SupplementActivity;
import com.dkhelperpro.R;

/**
 * Bottom sheet offering camera, gallery and cancel. Camera and gallery taps are forwarded to the
 * host activity, whose class is chosen by hostType.
 */
public class PopWindowTakePhoto implements View.OnClickListener {

	private Activity activity;
	private PopupWindow popupWindow;
	/**
	 * An activity not of the class matching this code makes onClick's cast throw
	 * ClassCastException; a code outside 0 to 3 makes camera and gallery taps only dismiss.
	 */
	private int hostType;//0:RealNameAuthActivity 1:SupplementActivity 2:ILoanUploadPhotoActivity 3:GnhRealNameAuthActivity

	public PopWindowTakePhoto(Activity activity,int type) {
		this.activity = activity;
		this.hostType=type;
	}

    public void showPopup(View parentView) {
		View contentView = LayoutInflater.from(activity).inflate(R.layout.lj, null);
		// A new popup replaces the field on every call; it spans the full width, is as tall as its
		// content and takes focus.
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
		popupWindow.setOutsideTouchable(true);
		// With setOutsideTouchable, a non-null background lets a touch outside the popup dismiss
		// it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.v);
		popupWindow.setFocusable(true);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		// This replaces the mode set just above, so only adjust-resize stays in effect.
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
		setListener(contentView);  
		// Dims the host to 30% opacity until the dismiss listener undoes it.
		setWindowAlpha(0.3f);
		
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				activity.getWindow().getDecorView().postDelayed(new Runnable() {
					@Override
					public void run() {
						setWindowAlpha(1f);
					}
				}, 300L);
			}
		});
	}
	
	public void setWindowAlpha(float alpha){
		WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
		layoutParams.alpha = alpha;
		// Only exactly 1f clears the dim flag; any other value, such as 0.3f, sets it.
		if(alpha==1f){
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		activity.getWindow().setAttributes(layoutParams);
	}
	
	public void dismissPopup(){
		// Before showPopup, or after a dismissal, these checks make the call a no-op.
		if(popupWindow != null && popupWindow.isShowing()){
			popupWindow.dismiss();
		}
	}
	
	private void setListener(View contentView) {
		TextView openCamera = (TextView) contentView.findViewById(R.id.arT);
		TextView openPhoto = (TextView) contentView.findViewById(R.id.axp);
		TextView cancel = (TextView) contentView.findViewById(R.id.arV);
		openCamera.setOnClickListener(this);
		openPhoto.setOnClickListener(this);
		cancel.setOnClickListener(this);
		// The layout root also gets the listener, so a tap on it outside the three entries closes
		// the popup.
		RelativeLayout layoutAll = (RelativeLayout) contentView.findViewById(R.id.WO);
		layoutAll.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.arT: // 打开相机
		    if(hostType==0){
		        ((RealNameAuthActivity)activity).takePhoto();//打开相机
		    }else if(hostType==1){
		        ((SupplementActivity)activity).takePhoto();//打开相机
		    }else if(hostType==2){
		        ((ILoanUploadPhotoActivity)activity).openCamera();
		    }else if(hostType==3){
				((GnhRealNameAuthActivity)activity).takePhoto();//打开相机
			}
			dismissPopup();
			break;
		case R.id.axp: // 打开相册
		    if(hostType==0){
                ((RealNameAuthActivity)activity).pickPhoto();//打开相册
            }else if(hostType==1){
                ((SupplementActivity)activity).openGallery();//打开相册
            }else if(hostType==2){
                ((ILoanUploadPhotoActivity)activity).openGallery();
            }else if(hostType==3){
				((GnhRealNameAuthActivity)activity).pickPhotoFromGallery();//打开相册
			}
			dismissPopup();
			break;
		case R.id.arV:
		    dismissPopup();
			break;
		case R.id.WO:
			dismissPopup();
			break;
		default:
			break;
		}
	}
}
