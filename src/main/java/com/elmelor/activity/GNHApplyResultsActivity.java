/*
 * Shows a header image, title and subtitle with two service entries, one that opens the phone
 * dialer with the service number and one that opens an in-app chat. initViews finds the views,
 * initData sets the title, the right button text and the click listeners, and onClick dispatches
 * by view id. Each entry reports an analytics event whenever it is tapped.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.huanxin.LoginActivity;
import com.elmelor.request.DKHelperUpload;
import com.dkhelperpro.R;

public class GNHApplyResultsActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Set to the activity itself in initViews; onClick uses it to read the phone number string.
     */
    private Context context;
    private ImageView headerImage;
    private TextView titleText;
    private TextView subtitleText;
    private RelativeLayout onlineServiceLayout, phoneServiceLayout;
    private String prePage;

    @Override
    protected void initViews() {
        context = this;
        headerImage = (ImageView) findViewById(R.id.gnh_apply_results_image);
        titleText = (TextView) findViewById(R.id.gnh_apply_results_title);
        subtitleText = (TextView) findViewById(R.id.gnh_apply_results_subtitle);
        onlineServiceLayout = (RelativeLayout) findViewById(R.id.gnh_online_service);
        phoneServiceLayout = (RelativeLayout) findViewById(R.id.gnh_phone_service);
    }

    @Override
    protected void initData() {
        setTitle("给你花");
        setRightStutesBtn(false, false, 0, getString(R.string.gnh_apply_results_right_text));
        // Stays null when the launching intent carries no pre_page extra.
        prePage = getIntent().getStringExtra("pre_page");
        onlineServiceLayout.setOnClickListener(this);
        phoneServiceLayout.setOnClickListener(this);

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gnh_apply_results;
    }

    @Override
    protected String getPageName() {
        // This page reports no name of its own to the base class.
        return null;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.gnh_phone_service:
                // ACTION_DIAL opens the dialer with the number, so it needs no CALL_PHONE
                // permission.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + context.getString(R.string.gnh_service_phone));
                intent.setData(data);
                startActivity(intent);
                DKHelperUpload.reportEvent("给你花提交结果页", "给你花客服");
                break;
            case R.id.gnh_online_service:
                // The chat only opens when a user code is saved and the network is up; with no
                // network a toast is shown instead.
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    if (isNetworkAvailable()) {
                        Bundle extras = new Bundle();
                        // These two extras tell LoginActivity which tab to select and what name to
                        // show for the chat.
                        extras.putInt("img_selected", 2);
                        extras.putString("Chat_Name", "给你花");
                        overlay(LoginActivity.class, extras);
                    } else {
                        showToast("网络异常，请检查您的网络");

                    }
                }
                // Sent whatever happened above, even when no chat was opened.
                DKHelperUpload.reportEvent("给你花提交结果页", "在线客服");
                break;
            default:
                break;
        }
    }


}
