/*
 * Shows a simple about screen whose header takes its title from a string resource and its
 * background color from a stored preference. The back button closes the screen, and tapping the
 * about row opens GFDCordovaCommonActivity with a built URL and a title passed as intent extras.
 */
package com.zalvotro.gongfudai;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvotro.gongfudai.cordova.GFDCordovaCommonActivity;
import com.galsanex.gfd.tools.PreferenceUtils;
import com.galsanex.gfd.tools.ViewUtils;
import com.galsanex.gfd_sdk.R;
import com.galsanex.sdk.DsApi;
import com.galsanex.sdk.activity.base.BaseActivity;

public class AboutActivity extends BaseActivity {
    RelativeLayout headerLayout;
    TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initViews and bindListeners, because both look up views
        // in it.
        setContentView(R.layout.activity_infocomp_about);
        initViews();
        bindListeners();
    }

    protected void initViews() {
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.headerLayout = (RelativeLayout) ViewUtils.findViewById(this, R.id.llyt_header);
        this.titleView.setText(R.string.infocomp_user_setting_gygfd);
        // The header color is read from the "agent_navbar_title_COLOR" preference, and the
        // header_creditman color resource is used when no value is stored.
        this.headerLayout.setBackgroundColor(PreferenceUtils.getPrefInt(this, "agent_navbar_title_COLOR", getResources().getColor(R.color.infocomp_bg_header_creditman)));
    }

    private void bindListeners() {
        findViewById(R.id.ibtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutActivity.this.goBack();
            }
        });
        findViewById(R.id.llyt_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutActivity.this.openContactPage();
            }
        });
    }

    public void goBack() {
        finish();
    }

    public void openContactPage() {
        // The extra keys "cordova_load_url" and "cordova_title" have to match the ones
        // GFDCordovaCommonActivity.handleIntent reads, or the page opens with a null URL and
        // title.
        startActivity(new Intent(this, GFDCordovaCommonActivity.class).putExtra("cordova_load_url", DsApi.buildUrl("http://www.company.example")).putExtra("cordova_title", getString(R.string.infocomp_user_setting_lxwm)));
    }
}
