package com.elmelor.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.activity.VerifyMobileAuthActivity;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.utils.NetWorkHelper;
import com.elmelor.utils.UtilToast;
import com.dkhelperpro.R;

/**
 * Multi-step mobile authentication popup. Type 0 is a service-number chooser, and types 1 to 5 are
 * the successive input steps. Types 1 to 5 call into a VerifyMobileAuthActivity host.
 */
public class PopWindowGnhMobileAuth implements OnClickListener {

	private PopupWindow popupWindow;
	private int type;
	private boolean dismissedByUser = false;
	private Activity mActivity;

	private EditText phoneNumText;
	private Button authPhoneNumBtn;
	private Button authCode;
	private EditText codeNumText;
	private EditText namePhoneNumText;
	private Button authName;
	private EditText idCardNumText;
	private Button authId;

	private String smsNumber;
	private String smsBody;
	private String hint;

	public PopWindowGnhMobileAuth(Activity context, int type) {
		mActivity = context;
		this.type = type;
	}

	/**
	 * hint, smsBody and smsNumber are read only by the type 4 layout and its SMS link.
	 */
	public PopWindowGnhMobileAuth(Activity context, int type, String hint, String
			smsBody, String smsNumber) {
		mActivity = context;
		this.type = type;
		this.hint = hint;
		this.smsBody = smsBody;
		this.smsNumber = smsNumber;
	}

	public void show(View parent) {
		int resId = getLayoutResId();
		// For a type outside 0..5, show() does nothing, popupWindow stays null and isShowing()
		// returns false.
		if(resId == -1){
			return;
		}
		View view = LayoutInflater.from(mActivity).inflate(resId, null);

		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		// Only type 0 closes on an outside touch. The background drawable accompanies that setting
		// so PopupWindow can receive those touches.
		if(type == 0){
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		}else{
			popupWindow.setOutsideTouchable(false);
		}
		popupWindow.setAnimationStyle(R.style.v);
		popupWindow.setFocusable(true);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		initView(view);
		setWindowAlpha(0.3f);
		popupWindow.setOnDismissListener(new OnDismissListener() {
			public void onDismiss() {

				mActivity.getWindow().getDecorView().postDelayed(new Runnable() {
					@Override
					public void run() {
						setWindowAlpha(1.0f);
					}
				}, 300L);
				// Type 0 never triggers the retry dialog. Other types get it above API 22 when
				// closed without dismiss().
				if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 &&
						!dismissedByUser && type != 0){
					((VerifyMobileAuthActivity)mActivity).showRetryDialog(type);
				}
			}
		});
	}

	/**
	 * Types 2 and 3 share one layout. initView only toggles the SMS hint view between them.
	 */
	private int getLayoutResId() {
		switch (type) {
		case 0:
			return R.layout.kY;
		case 1:
			return R.layout.kX;
		case 2:
			return R.layout.lc;
		case 3:
			return R.layout.lc;
		case 4:
			return R.layout.li;
		case 5:
			return R.layout.le;
		}
		return -1;
	}

	public boolean isShowing() {
		return popupWindow != null && popupWindow.isShowing();
	}

	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams mLayoutParams = mActivity.getWindow().getAttributes();
		mLayoutParams.alpha = alpha;
		if (alpha == 1.0f) {
			mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		mActivity.getWindow().setAttributes(mLayoutParams);
	}

	private void initView(View view) {
		switch (type) {
		case 0://popupWindow
			RelativeLayout backgroundLayout = (RelativeLayout) view.findViewById(R.id.aht);
			backgroundLayout.setOnClickListener(this);
			RelativeLayout contentLayout = (RelativeLayout) view.findViewById(R.id.ahs);
			// Passing null still makes the view clickable, so taps on it are consumed instead of
			// reaching views behind it.
			contentLayout.setOnClickListener(null);
			Button cancel = (Button) view.findViewById(R.id.fn);
			cancel.setOnClickListener(this);
			ImageView call10086Button = (ImageView) view.findViewById(R.id.GV);
			call10086Button.setOnClickListener(this);
			ImageView call10010Button = (ImageView) view.findViewById(R.id.HU);
			call10010Button.setOnClickListener(this);
			ImageView call10001Button = (ImageView) view.findViewById(R.id.HO);
			call10001Button.setOnClickListener(this);
			break;
		case 1:
			//第一次弹窗
			ImageView close = (ImageView) view.findViewById(R.id.Gr);
			close.setOnClickListener(this);
			authPhoneNumBtn = (Button) view.findViewById(R.id.ey);
			authPhoneNumBtn.setOnClickListener(this);
			phoneNumText = (EditText) view.findViewById(R.id.tK);
			VerifyMobileAuthActivity mbActivity = (VerifyMobileAuthActivity) mActivity;
			// The field is prefilled from getServePwd() and the button state is set before the
			// watcher is attached, so a prefilled value enables it at once.
			phoneNumText.setText(mbActivity.getServePwd());
			updateFirstSubmit();
			phoneNumText.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, final int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, final int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					updateFirstSubmit();
				}
			});
			break;
		case 2://第二次弹窗
			ImageView close2 = (ImageView) view.findViewById(R.id.Gs);
			close2.setOnClickListener(this);
			TextView sendSms_1 = (TextView) view.findViewById(R.id.axg);
			// Type 2 hides the SMS hint that type 3 shows.
			sendSms_1.setVisibility(View.GONE);
			authCode = (Button) view.findViewById(R.id.eB);
			authCode.setOnClickListener(this);
			codeNumText = (EditText) view.findViewById(R.id.tN);
			// Types 2 to 5 set no initial button state. Each button keeps the layout's state until
			// the first edit.
			codeNumText.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, final int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, final int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					updateSecondSubmit();
				}
			});
			break;
		case 3://三次弹窗
			ImageView close3 = (ImageView) view.findViewById(R.id.Gs);
			close3.setOnClickListener(this);
			TextView sendSms = (TextView) view.findViewById(R.id.axg);
			authCode = (Button) view.findViewById(R.id.eB);
			authCode.setOnClickListener(this);
			sendSms.setVisibility(View.VISIBLE);
			codeNumText = (EditText) view.findViewById(R.id.tN);
			codeNumText.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, final int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, final int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					updateSecondSubmit();
				}
			});
			break;
		case 4://四次弹窗
			ImageView close4 = (ImageView) view.findViewById(R.id.Gu);
			close4.setOnClickListener(this);
			TextView hintText = (TextView) view.findViewById(R.id.awZ);
			if(!TextUtils.isEmpty(hint)){
				// A non-empty hint is shown with a bullet prefix. An empty or null hint hides the
				// view.
				hintText.setText("\u2022 " + hint);
				hintText.setVisibility(View.VISIBLE);
			}else{
				hintText.setVisibility(View.GONE);
			}
			authId = (Button) view.findViewById(R.id.eE);
			authId.setOnClickListener(this);
			TextView getWay = (TextView) view.findViewById(R.id.awW);
			getWay.setOnClickListener(this);
			// setFlags replaces every paint flag with underline alone, so anti-aliasing must be
			// turned back on after it, not before.
			getWay.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			getWay.getPaint().setAntiAlias(true);
			namePhoneNumText = (EditText) view.findViewById(R.id.tP);
			namePhoneNumText.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, final int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, final int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					updateThirdSubmit();
				}
			});
			break;
		case 5://五次弹窗
			ImageView close5 = (ImageView) view.findViewById(R.id.Gv);
			close5.setOnClickListener(this);
			TextView details = (TextView) view.findViewById(R.id.auR);
			details.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			details.getPaint().setAntiAlias(true);
			details.setOnClickListener(this);
			authName = (Button) view.findViewById(R.id.eK);
			authName.setOnClickListener(this);
			idCardNumText = (EditText) view.findViewById(R.id.tW);
			idCardNumText.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, final int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, final int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					updateFourthSubmit();
				}
			});
			break;
		}
	}

	/**
	 * Each update*Submit method enables its button exactly when its single field is non-empty.
	 */
	private void updateFirstSubmit() {
		String pwdStr = phoneNumText.getText().toString();
		boolean enable = true;
		if (TextUtils.isEmpty(pwdStr)) {
			enable = false;
		}
		authPhoneNumBtn.setEnabled(enable);
	}

	private void updateSecondSubmit() {
		String pwdStr = codeNumText.getText().toString();
		boolean enable = true;
		if (TextUtils.isEmpty(pwdStr)) {
			enable = false;
		}
		authCode.setEnabled(enable);
	}

	private void updateThirdSubmit() {
		String pwdStr = namePhoneNumText.getText().toString();
		boolean enable = true;
		if (TextUtils.isEmpty(pwdStr)) {
			enable = false;
		}
		authId.setEnabled(enable);
	}

	private void updateFourthSubmit() {
		String pwdStr = idCardNumText.getText().toString();
		boolean enable = true;
		if (TextUtils.isEmpty(pwdStr)) {
			enable = false;
		}
		authName.setEnabled(enable);
	}

	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			dismissedByUser = true;
			popupWindow.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Gs:
		case R.id.Gr:
		case R.id.Gv:
		// All close icons defer to the activity's login check and leave the popup open.
		case R.id.Gu:
			((VerifyMobileAuthActivity)mActivity).showLeaveDialog();
			break;
		case R.id.ey://1
			if(!NetWorkHelper.isNetworkAvailable(mActivity)){
				UtilToast.showToast(DkHelperAppaction.getInstance(),mActivity.getString(R.string.yJ),UtilToast.durationShort);
				return;
			}
			VerifyMobileAuthActivity mbActivity = (VerifyMobileAuthActivity) mActivity;
			// The value must be stored before authIdentity(null, null), which carries no input of
			// its own.
			mbActivity.setServePwd(phoneNumText.getText().toString());
			mbActivity.authIdentity(null, null);
			dismiss();
			break;
		case R.id.eB://2 or 3
			if(!NetWorkHelper.isNetworkAvailable(mActivity)){
				UtilToast.showToast(DkHelperAppaction.getInstance(),mActivity.getString(R.string.yJ),UtilToast.durationShort);
				return;
			}
			((VerifyMobileAuthActivity)mActivity).authIdentity(codeNumText.getText().toString(),null);
			dismiss();
			break;
		case R.id.eE://4
			if(!NetWorkHelper.isNetworkAvailable(mActivity)){
				UtilToast.showToast(DkHelperAppaction.getInstance(),mActivity.getString(R.string.yJ),UtilToast.durationShort);
				return;
			}
			((VerifyMobileAuthActivity)mActivity).authIdentity(namePhoneNumText.getText().toString(),null);
			dismiss();
			break;
		case R.id.eK://5
			if(!NetWorkHelper.isNetworkAvailable(mActivity)){
				UtilToast.showToast(DkHelperAppaction.getInstance(),mActivity.getString(R.string.yJ),UtilToast.durationShort);
				return;
			}
			((VerifyMobileAuthActivity)mActivity).authIdentity(null, idCardNumText.getText().toString());
			dismiss();
			break;
		case R.id.awW://第四次跳转短信获取
			try {
				// A null smsNumber becomes the literal text "null" through string concatenation.
				// Any failure, such as no SMS app, is swallowed and the tap does nothing.
				Uri smsTo = Uri.parse("smsto:"+smsNumber);
				Intent intent = new Intent(Intent.ACTION_SENDTO, smsTo);
				intent.putExtra("sms_body", smsBody);
				mActivity.startActivity(intent);
			} catch (Exception e) {
			}
			break;
		case R.id.auR://第五次跳转详细信息链接
			try {
				// A failure to open the link is swallowed silently.
				Uri helpUri = Uri.parse(mActivity.getString(R.string.cE));
				Intent intent = new Intent(Intent.ACTION_VIEW,
						helpUri);
				mActivity.startActivity(intent);
			} catch (Exception e) {

			}
			break;
		case R.id.GV://常用电话
			// The popup is dismissed before the call is placed.
			dismiss();
			callNumber("10086");
			break;
		case R.id.HU:
			dismiss();
			callNumber("10010");
			break;
		case R.id.HO:
			dismiss();
			callNumber("10001");
			break;
		case R.id.aht://popwinow area
			dismiss();
			break;
		case R.id.fn://popwindow取消
			dismiss();
			break;
		}

	}

	/**
	 * ACTION_DIAL opens the dialer with the number, so it needs no CALL_PHONE permission.
	 */
	private void callNumber(String num){
		Intent intent = new Intent(Intent.ACTION_DIAL);
		Uri data = Uri.parse("tel:" + num);
		intent.setData(data);
		mActivity.startActivity(intent);
	}

}
