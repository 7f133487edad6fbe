package com.zalvotro.gongfudai.user;

import android.view.View;

/** Back button listener of {@link UserPassUpdateActivity}. */
class UserPassUpdateActivity$1 implements View.OnClickListener {

	/**
	 * Keeps the activity so that a click on the back button can call goBack.
	 */
	final UserPassUpdateActivity activity;

	UserPassUpdateActivity$1(UserPassUpdateActivity paramUserPassUpdateActivity) {
		this.activity = paramUserPassUpdateActivity;
	}

	@Override
	public void onClick(View paramView) {
		// Closes the screen through the activity's goBack method.
		this.activity.goBack();
	}
}
