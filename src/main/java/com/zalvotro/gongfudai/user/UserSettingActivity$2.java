package com.zalvotro.gongfudai.user;

import android.view.View;

/** Password update listener of {@link UserSettingActivity}. */
class UserSettingActivity$2 implements View.OnClickListener {

	/**
	 * Keeps the settings activity so that a click can open the password update screen.
	 */
	final UserSettingActivity activity;

	UserSettingActivity$2(UserSettingActivity paramUserSettingActivity) {
		this.activity = paramUserSettingActivity;
	}

	@Override
	public void onClick(View paramView) {
		// Opens UserPassUpdateActivity without waiting for a result.
		this.activity.openPassUpdate();
	}
}
