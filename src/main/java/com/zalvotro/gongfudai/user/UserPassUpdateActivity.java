/*
 * Shows the password settings page. Its header color comes from a stored preference, and it has
 * two clickable views: one closes the page, the other opens UserNewPwdActivity for a result with
 * request code 107. onCreate sets the layout before initHeader and setListeners, because both look
 * up views in it. Each static listener class keeps the activity it was built with and forwards
 * clicks to the public goBack or openNewPassword.
 */
package com.zalvotro.gongfudai.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsanex.gfd.tools.PreferenceUtils;
import com.galsanex.gfd.tools.ViewUtils;
import com.galsanex.gfd_sdk.R;
import com.galsanex.sdk.activity.base.BaseActivity;

public class UserPassUpdateActivity extends BaseActivity {
    TextView titleView;
    RelativeLayout headerLayout;

    public void goBack() {
        this.finish();
    }

    public void openNewPassword() {
        startActivityForResult(new Intent(this, UserNewPwdActivity.class), 107);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_infocomp_user_pasup);

        initHeader();

        setListeners();
    }

    private void setListeners() {
        findViewById(R.id.ibtn_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.llyt_login_update).setOnClickListener(new PasswordUpdateClickListener(this));
    }

    protected void initHeader() {
        titleView = (TextView) findViewById(R.id.tv_title);
        headerLayout = (RelativeLayout) ViewUtils.findViewById(this, R.id.llyt_header);

        titleView.setText(R.string.infocomp_user_setting_pass_edit);
        // The int stored under agent_navbar_title_COLOR is used when present. Otherwise the
        // infocomp_bg_header_creditman resource color is the fallback.
        headerLayout.setBackgroundColor(PreferenceUtils.getPrefInt(this, "agent_navbar_title_COLOR",
                getResources().getColor(R.color.infocomp_bg_header_creditman)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the superclass is called, so the result of request 107 is not acted on in this
        // class.
        super.onActivityResult(requestCode, resultCode, data);
    }

	/** Back button listener of {@link UserPassUpdateActivity}. */
	private static class BackClickListener implements View.OnClickListener {

		final UserPassUpdateActivity activity;

		BackClickListener(UserPassUpdateActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {
			this.activity.goBack();
		}
	}

	/** Password update listener of {@link UserPassUpdateActivity}. */
	private static class PasswordUpdateClickListener implements View.OnClickListener {

		final UserPassUpdateActivity activity;

		PasswordUpdateClickListener(UserPassUpdateActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {
			this.activity.openNewPassword();
		}
	}
}
