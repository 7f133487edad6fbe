package com.zalvotro.gongfudai.user;

import android.view.View;

/** Privacy listener of {@link UserSettingActivity}. */
class UserSettingActivity$4 implements View.OnClickListener {

	/**
	 * Keeps the settings activity so that a click can open the privacy page.
	 */
	final UserSettingActivity activity;

	UserSettingActivity$4(UserSettingActivity paramUserSettingActivity) {
		this.activity = paramUserSettingActivity;
	}

	@Override
	public void onClick(View paramView) {
		// Loads DsApi.privacyPolicyUrl in the Cordova screen.
		this.activity.openPrivacy();
	}
}
