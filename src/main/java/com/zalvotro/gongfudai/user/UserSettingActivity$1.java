package com.zalvotro.gongfudai.user;

import android.view.View;

/** Back button listener of {@link UserSettingActivity}. */
class UserSettingActivity$1 implements View.OnClickListener {

	/**
	 * Keeps the settings activity so that the back button can close it.
	 */
	final UserSettingActivity activity;

	UserSettingActivity$1(UserSettingActivity paramUserSettingActivity) {
		this.activity = paramUserSettingActivity;
	}

	@Override
	public void onClick(View paramView) {
		// Finishes the settings screen directly, with no other step.
		this.activity.finish();
	}
}
