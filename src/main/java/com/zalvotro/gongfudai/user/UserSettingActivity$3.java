package com.zalvotro.gongfudai.user;

import android.view.View;

/** FAQ listener of {@link UserSettingActivity}. */
class UserSettingActivity$3 implements View.OnClickListener {

	/**
	 * Keeps the settings activity so that a click can open the FAQ page.
	 */
	final UserSettingActivity activity;

	UserSettingActivity$3(UserSettingActivity paramUserSettingActivity) {
		this.activity = paramUserSettingActivity;
	}

	@Override
	public void onClick(View paramView) {
		// Loads DsApi.faqUrl in the Cordova screen.
		this.activity.openFaq();
	}
}
