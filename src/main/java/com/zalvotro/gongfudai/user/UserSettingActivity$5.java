package com.zalvotro.gongfudai.user;

import android.view.View;

/** About listener of {@link UserSettingActivity}. */
class UserSettingActivity$5 implements View.OnClickListener {

	/**
	 * Keeps the settings activity so that a click can open the About screen.
	 */
	final UserSettingActivity activity;

	UserSettingActivity$5(UserSettingActivity paramUserSettingActivity) {
		this.activity = paramUserSettingActivity;
	}

	@Override
	public void onClick(View paramView) {
		// Starts AboutActivity, and the settings screen stays open.
		this.activity.openAbout();
	}
}
