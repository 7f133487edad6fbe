/*
 * Shows the user settings page. The header shows a title, the stored mobile number and a
 * background color taken from preferences. onCreate sets the layout first, then initViews and
 * setListeners, both of which find views in it. Each clickable row gets its own small static
 * listener that keeps this activity and calls one of its methods. The password row opens
 * UserPassUpdateActivity, the FAQ and privacy rows open GFDCordovaCommonActivity with a DsApi URL
 * and a title as extras, the about row opens AboutActivity, and back finishes the page.
 */
package com.zalvotro.gongfudai.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvotro.gongfudai.AboutActivity;
import com.zalvotro.gongfudai.cordova.GFDCordovaCommonActivity;
import com.galsanex.gfd.tools.PreferenceUtils;
import com.galsanex.gfd.tools.ViewUtils;
import com.galsanex.gfd_sdk.R;
import com.galsanex.sdk.DsApi;
import com.galsanex.sdk.GFDAgent;
import com.galsanex.sdk.activity.base.BaseActivity;

public class UserSettingActivity extends BaseActivity {
    TextView titleView;
    TextView phoneView;
    RelativeLayout headerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_infocomp_user_setting);

        initViews();

        setListeners();
    }

    private void setListeners() {
        findViewById(R.id.ibtn_back).setOnClickListener(new BackClickListener(this));// 返回
        findViewById(R.id.llyt_pass_update).setOnClickListener(new PassUpdateClickListener(this));// 修改登录密码

        findViewById(R.id.llyt_cjwt).setOnClickListener(new FaqClickListener(this));// 常见问题

        findViewById(R.id.llyt_ysaq).setOnClickListener(new PrivacyClickListener(this));// 隐私安全

        // About row. Its listener calls openAbout.
        findViewById(R.id.llyt_gywm).setOnClickListener(new AboutClickListener(this));
    }

    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        phoneView = (TextView) findViewById(R.id.tv_user_setting_phone);
        headerLayout = (RelativeLayout) ViewUtils.findViewById(this, R.id.llyt_header);

        titleView.setText(R.string.infocomp_user_setting);
        // The number is read through the agent's application context, not this activity, with an
        // empty default, so a missing value shows blank text.
        phoneView.setText(PreferenceUtils.getPrefString(GFDAgent.getInstance().getAppContext(), "mobile", ""));
        // A stored int under agent_navbar_title_COLOR wins. Otherwise the resource color is used,
        // the same as on the password page.
        headerLayout.setBackgroundColor(PreferenceUtils.getPrefInt(this, "agent_navbar_title_COLOR",
                getResources().getColor(R.color.infocomp_bg_header_creditman)));
    }

    public void openPassUpdate() {
        startActivity(new Intent(this, UserPassUpdateActivity.class));
    }

    public void openFaq() {
        // The URL and title travel as the extras cordova_load_url and cordova_title. openPrivacy
        // uses the same two keys with a different URL and string.
        startActivity(new Intent(this, GFDCordovaCommonActivity.class)
                .putExtra("cordova_load_url", DsApi.faqUrl)
                .putExtra("cordova_title", getString(R.string.infocomp_user_setting_cjwt)));
    }


    public void openPrivacy() {
        startActivity(new Intent(this, GFDCordovaCommonActivity.class)
                .putExtra("cordova_load_url", DsApi.privacyPolicyUrl)
                .putExtra("cordova_title", getString(R.string.infocomp_user_setting_ysaq)));
    }

    public void openAbout() {
        startActivity(new Intent(this, AboutActivity.class));
    }

	/** Back button listener of {@link UserSettingActivity}. */
	private static class BackClickListener implements View.OnClickListener {

		final UserSettingActivity activity;

		BackClickListener(UserSettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {
			// Unlike the other listeners, this one calls finish on the activity directly instead
			// of going through a public method.
			this.activity.finish();
		}
	}

	/** Password update listener of {@link UserSettingActivity}. */
	private static class PassUpdateClickListener implements View.OnClickListener {

		final UserSettingActivity activity;

		PassUpdateClickListener(UserSettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {
			this.activity.openPassUpdate();
		}
	}

	/** FAQ listener of {@link UserSettingActivity}. */
	private static class FaqClickListener implements View.OnClickListener {

		final UserSettingActivity activity;

		FaqClickListener(UserSettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {
			this.activity.openFaq();
		}
	}

	/** Privacy listener of {@link UserSettingActivity}. */
	private static class PrivacyClickListener implements View.OnClickListener {

		final UserSettingActivity activity;

		PrivacyClickListener(UserSettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {
			this.activity.openPrivacy();
		}
	}

	/** About listener of {@link UserSettingActivity}. */
	private static class AboutClickListener implements View.OnClickListener {

		final UserSettingActivity activity;

		AboutClickListener(UserSettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {
			this.activity.openAbout();
		}
	}
}
