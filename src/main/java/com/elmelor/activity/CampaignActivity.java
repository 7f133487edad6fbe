/*
 * Displays a campaign banner image that was saved to device storage beforehand, deletes that file
 * once it has been read, and routes a banner tap to a target chosen by the "type" extra.
 * initData() copies the launch extras into fields, records in LastingSharedPref that the banner
 * was shown and when, and reports the popup. onClick() and openCampaignTarget() then act on those
 * fields: they open a web page, an activity named by class, or a loan product detail, or they post
 * a main-tab switch on the event bus. When login is required and no user code is saved, the
 * campaign is parked through MainActivityNew's static setters and the login/register screen opens
 * instead.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.CampaignInfo;
import com.elmelor.http.EventBusProvider;
import com.elmelor.huanxin.ChatEvent;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilPhone;
import com.dkhelperpro.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class CampaignActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imageBanner;
    private ImageButton btnClose;

    private static final String TAG = "CampaignActivity";
    private String campaignId;
    private String campaignUrl;
    private String isClick;
    private String shareEnabled;
    private String shareTitle;
    private String h5Title;
    private String logoUrl;
    private String shareRedirectUrl;
    private String shareDesc;

    private String campaignType;
    private String multiId;
    private Context context;
    private String isNeedLogin;
    private CampaignInfo campaignInfo;

    @Override
    protected void initViews() {
        ButterKnife.inject(this);
        imageBanner = (ImageView)findViewById(R.id.DW);
        btnClose = (ImageButton)findViewById(R.id.ec);
    }

    @Override
    protected void initData() {
        context = this;
        imageBanner.setOnClickListener(this);
        btnClose.setOnClickListener(this);

        // With no intent every field stays null, so banner taps do nothing because isClick is not
        // "1".
        Intent intent = getIntent();
        if(intent != null) {
            campaignInfo = (CampaignInfo)intent.getSerializableExtra("campaign_info");
            campaignId = intent.getStringExtra("id");
            campaignUrl = intent.getStringExtra("url");
            isClick = intent.getStringExtra("isClick");
            shareEnabled = intent.getStringExtra("isShared");
            shareTitle = intent.getStringExtra("title");
            logoUrl = intent.getStringExtra("logoUrl");
            shareDesc = intent.getStringExtra("desc");
            shareRedirectUrl = intent.getStringExtra("redirectUrl");
            h5Title = intent.getStringExtra("h5Title");
            campaignType = intent.getStringExtra("type");
            multiId = intent.getStringExtra("multiId");
            isNeedLogin = intent.getStringExtra("isNeedLogin");
        }
        // Stores the show flag as "0" and the current time in milliseconds as the last request
        // time; the ad id is saved only when a non-empty one was passed.
        LastingSharedPref.getInstance(context).setShowAct("0");
        LastingSharedPref.getInstance(context).setLastReqAct(System.currentTimeMillis());

        if(!TextUtils.isEmpty(campaignId)) {
            LastingSharedPref.getInstance(context).setLastAdId(campaignId);
        }

        // Relies on context, which is assigned at the top of this method. If the image file is
        // missing it calls finish(), but initData() still continues and the popup event is
        // reported anyway.
        showDownloadedBanner();

        DKHelperUpload.reportEventWithExtra("首页活动广告浮层|弹出", campaignId, "4.5.0");
    }

    // 显示已下载的广告图片，之后删除该文件
    private void showDownloadedBanner() {
        // The file is deleted in finally whether decoding succeeded or not, so each downloaded
        // image is shown at most once. A file that exists but cannot be decoded yields a null
        // bitmap and an empty ImageView rather than finishing.
        String filePath = UtilPhone.getStoragePath(context) + "DKHepler/ad";
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(filePath);
            imageBanner.setImageBitmap(BitmapFactory.decodeStream(inputStream));
        } catch(FileNotFoundException e) {
            e.printStackTrace();
            finish();
        } finally {
            if(inputStream != null) {
                try {
                    inputStream.close();
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
            File file = new File(filePath);
            if(file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initExtras() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.M;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the same exit animation and close report as the close button. Every
        // key, back included, returns false without reaching the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.q, R.anim.r);
            DKHelperUpload.reportEventWithExtra("首页活动广告浮层|关闭", campaignId, "4.5.0");
            return false;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.DW:
                // A tap does nothing, and the screen stays open, unless isClick is "1" and a type
                // was passed.
                if(isClick != null && isClick.equals("1")) {
                    if(campaignType != null) {
                        if(isNeedLogin != null && isNeedLogin.equals("1")) {
                            //检查本地是否登录
                            if(DkHelperAppaction.getInstance().hasSavedUserCode()) {
                                openCampaignTarget();
                            } else {
                                MainActivityNew.setPendingCampaignOpen(true);
                                MainActivityNew.setCampaignInfo(campaignInfo);

                                Bundle args = new Bundle();
                                args.putInt("image", 1);
                                overlay(LandAndRegisterActivitiy.class, args);
                                overridePendingTransition(R.anim.I, R.anim.J);
                            }
                        } else {
                            openCampaignTarget();
                        }
                        // Both branches finish this screen and report the click, so the banner
                        // closes whether or not a target opened.
                        finish();
                        overridePendingTransition(R.anim.q, R.anim.r);
                        DKHelperUpload.reportEventWithExtra("首页活动广告浮层|点击", campaignId, "4.5.0");
                    }
                }
                break;
            case R.id.ec:
                finish();
                overridePendingTransition(R.anim.q, R.anim.r);
                DKHelperUpload.reportEventWithExtra("首页活动广告浮层|关闭", campaignId, "4.5.0");
                break;
        }
    }

    private void openCampaignTarget() {

        // Called only after onClick has checked campaignType for null. Type "1" opens WebBrowser,
        // and its source and target labels append the campaign id: id "12" gives source_page
        // "首页活动广告浮层_12". Share fields are added only when isShared is exactly "1". Any other type,
        // or types 2 to 4 with an empty multiId, opens nothing.
        if(campaignType.equals("1")) {
            Bundle args = new Bundle();
            args.putString("url", campaignUrl);
            args.putInt("banner_is", 0);
            args.putString("isShared", shareEnabled);
            args.putString("title", h5Title);
            args.putString("source_page", "首页活动广告浮层_" + campaignId);
            args.putString("source_click", "活动广告_" + campaignId);
            args.putString("target_page", "活动广告H5页_" + campaignId);

            if("1".equals(shareEnabled)) {
                args.putString("share_title", shareTitle);
                args.putString("share_logoUrl", logoUrl);
                args.putString("share_redirectUrl", shareRedirectUrl);
                args.putString("share_desc", shareDesc);
            }
            overlay(WebBrowser.class, args);
        } else if(campaignType.equals("2") && !TextUtils.isEmpty(multiId)) {
            try {
                // multiId is taken as a simple class name inside com.elmelor.activity. An
                // unknown name opens nothing.
                overlay(Class.forName("com.elmelor.activity." + multiId));
            } catch(ClassNotFoundException e) {
                return;
            }
        } else if(campaignType.equals("3") && !TextUtils.isEmpty(multiId)) {
            try {
                Bundle bundle = new Bundle();
                // multiId must parse as a decimal int, so "105" sends ProductID 105; text such as
                // "abc" or " 105" throws NumberFormatException and nothing opens.
                int productId = Integer.valueOf(multiId);
                bundle.putInt("ProductID", productId);

                overlay(FindLoanDetailActivity.class, bundle);
            } catch(NumberFormatException e) {
                return;
            }
        } else if(campaignType.equals("4") && !TextUtils.isEmpty(multiId)) {
            // Type 4 switches main tabs through the event bus. multiId 1 also sets
            // Util.findLoanNeedRefresh and clears Util.findLoanTypeCode first. Values other than 1
            // to 3 do nothing.
            if(multiId.equals("1")) {
                Util.findLoanNeedRefresh = true;
                Util.findLoanTypeCode = null;
                EventBusProvider.getBus().post(new ChatEvent("toFragmentFindLoan", 1));
            } else if(multiId.equals("2")) {
                EventBusProvider.getBus().post(new ChatEvent("toFragmentCreditCard", 2));
            } else if(multiId.equals("3")) {
                EventBusProvider.getBus().post(new ChatEvent("toFragmentMine", 3));
            }
        }
    }

    @Override
    protected String getPageName() {
        // Returns null here, while the other activities in this package return a string resource.
        return null;
    }

}
