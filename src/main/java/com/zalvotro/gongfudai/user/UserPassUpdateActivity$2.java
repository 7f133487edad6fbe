package com.zalvotro.gongfudai.user;

import android.view.View;

/** Password update listener of {@link UserPassUpdateActivity}. */
class UserPassUpdateActivity$2 implements View.OnClickListener {

	/**
	 * Keeps the activity so that a click can open the new password screen.
	 */
	final UserPassUpdateActivity activity;

	UserPassUpdateActivity$2(UserPassUpdateActivity paramUserPassUpdateActivity) {
		this.activity = paramUserPassUpdateActivity;
	}

	@Override
	public void onClick(View paramView) {
		// Starts UserNewPwdActivity with request code 107.
		this.activity.openNewPassword();
	}
}
