package com.elmelor.views;

import android.app.Activity;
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

import com.elmelor.activity.VerifyLoanAssessmentActivity;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.utils.NetWorkHelper;
import com.elmelor.utils.UtilToast;
import com.dkhelperpro.R;

/**
 * Bottom sheet for the JD step. Type 0 shows the code-entry layout; every other type shows the
 * user/password layout. The host must be a VerifyLoanAssessmentActivity, because it is cast to one
 * throughout.
 */
public class PopWindowAuthJD implements OnClickListener {

	private PopupWindow popupWindow;
	private int type;
	/**
	 * Set only by dismiss() and never cleared here. onDismiss reads it to tell a close through
	 * dismiss() apart from any other close.
	 */
	private boolean dismissedByUser  = false;
	/** 京东H5 登录 **/
	private EditText mcode;
	private EditText muserName;
	private EditText mpassword;
	private ImageView close;
	private Button msubmit;
	private Button mSend;
	private ImageView back;

	private Activity mActivity;

	/**
	 * initView wires views only for types 0 and 1. Any other type shows the second layout with no
	 * listeners attached.
	 */
	public PopWindowAuthJD(Activity context, int type) {
		mActivity = context;
		this.type = type;
	}

	public void show(View parent) {
		View view = null;
		switch (type) {
		case 0:
			view = LayoutInflater.from(mActivity).inflate(R.layout.lc, null);
			break;
		default:
			view = LayoutInflater.from(mActivity).inflate(R.layout.ld, null);
			break;
		}

		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, 
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setAnimationStyle(R.style.v);
		popupWindow.setFocusable(true);
		// Each setSoftInputMode call replaces the previous mode, so ADJUST_RESIZE is the mode that
		// stays in effect.
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		initView(view);
		// The activity stays dimmed to 0.3 while the popup is open. onDismiss restores it to 1.0.
		setWindowAlpha(0.3f);
		((VerifyLoanAssessmentActivity)mActivity).showProgress();
		((VerifyLoanAssessmentActivity)mActivity).setHideProgress(true);
		popupWindow.setOnDismissListener(new OnDismissListener() {
			public void onDismiss() {

				mActivity.getWindow().getDecorView().postDelayed(new Runnable() {
					@Override
					public void run() {
						setWindowAlpha(1.0f);
					}
				}, 300L);
				((VerifyLoanAssessmentActivity)mActivity).dismissProgress();
				((VerifyLoanAssessmentActivity)mActivity).setHideProgress(false);
				// The retry dialog appears only above API 22, and only when the popup closed
				// without going through dismiss().
				if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 &&
						!dismissedByUser){
					((VerifyLoanAssessmentActivity)mActivity).showRetryDialog(type);
				}
			}
		});
	}

	/**
	 * Returns false before show() has created the window.
	 */
	public boolean isShowing() {
		return popupWindow != null && popupWindow.isShowing();
	}

	/**
	 * Only exactly 1.0f clears FLAG_DIM_BEHIND. Any other value adds it.
	 */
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
		case 0:
			back = (ImageView) view.findViewById(R.id.Gs);
			back.setOnClickListener(this);
			mcode = (EditText) view.findViewById(R.id.tN);
			mSend = (Button) view.findViewById(R.id.eB);
			mSend.setOnClickListener(this);
			mcode.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// The send button follows whether the code field is empty. Nothing sets it
					// before the first edit, so it starts as the layout declares.
					if (!TextUtils.isEmpty(s.toString())) {
						mSend.setEnabled(true);
					} else {
						mSend.setEnabled(false);
					}
				}
			});
			break;
		case 1:
			close = (ImageView) view.findViewById(R.id.Gt);
			close.setOnClickListener(this);
			muserName = (EditText) view.findViewById(R.id.tO);
			mpassword = (EditText) view.findViewById(R.id.tM);
			msubmit = (Button) view.findViewById(R.id.eD);
			msubmit.setOnClickListener(this);
			VerifyLoanAssessmentActivity activity = (VerifyLoanAssessmentActivity) mActivity;
			// The account is prefilled and updateSubmit runs before the watchers are attached, so
			// the button reflects the prefill at once.
			muserName.setText(activity.getAccount());
			updateSubmit();
			muserName.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, final int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, final int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					updateSubmit();
				}
			});
			mpassword.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, final int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, final int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					updateSubmit();
				}
			});
			break;
		}
	}

	/**
	 * Valid only for type 1, since both fields are null for other types. Submit needs both fields
	 * non-empty.
	 */
	private void updateSubmit() {
		String userName = muserName.getText().toString();
		String password = mpassword.getText().toString();
		boolean enable = true;
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
			enable = false;
		}
		msubmit.setEnabled(enable);
	}
	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			// The flag must be set before dismiss(), because onDismiss reads it to skip the retry
			// dialog.
			dismissedByUser = true;
			popupWindow.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.Gt:
			// Close asks the activity to confirm exiting. The popup itself stays open.
			case R.id.Gs://close
				((VerifyLoanAssessmentActivity)mActivity).showExitDialog();
				break;
			case R.id.eB://jd
				// Without a network the popup stays open and only a toast is shown.
				if(!NetWorkHelper.isNetworkAvailable(mActivity)){
					UtilToast.showToast(DkHelperAppaction.getInstance(),mActivity.getString(R.string.yJ),UtilToast.durationShort);
					return;
				}
				((VerifyLoanAssessmentActivity)mActivity).requestJdAuth(mcode.getText().toString());
				dismiss();
				break;
			case R.id.eD:
				if(!NetWorkHelper.isNetworkAvailable(mActivity)){
					UtilToast.showToast(DkHelperAppaction.getInstance(),mActivity.getString(R.string.yJ),UtilToast.durationShort);
					return;
				}
				VerifyLoanAssessmentActivity activity = (VerifyLoanAssessmentActivity) mActivity;
				// The account and password must be stored on the activity before
				// requestJdAuth(null), which receives no code on this path.
				activity.setAccount(muserName.getText().toString());
				activity.setAccountPwd(mpassword.getText().toString());
				activity.requestJdAuth(null);
				dismiss();
				break;
		}
	}

}
