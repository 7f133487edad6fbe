/*
 * Shows the usage instructions for free coupons, fetched as text from the server, and switches
 * between four alternative panels for content, the no-network or error case and the failure case.
 * initViews injects the views and reads the launch extras. initData sets the title, hooks the
 * refresh button and either sends the request or shows the no-network panel. requestInstructions
 * raises a loading flag before sending, and handleInstructions, reached through handleNetEvent for
 * request code 0, lowers it, so a refresh click or a resume while a request is pending sends
 * nothing new. A value of 1 in Util.refreshFlag makes onResume reload once.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elmelor.adapter.FreeCouponUsingAdapter;
import com.elmelor.entity.MyRedPacketInfo;
import com.elmelor.entity.json.MyRedPacketExplain;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.utils.Util;
import com.dkhelperpro.R;

import java.util.List;

public class FreeCouponUsingInstructionsActivity extends BaseActivity {
    private static final String TAG = "MyRedPacketActivity";
    private FreeCouponUsingAdapter adapter;
    @InjectView(R.id.titlebar_container)
    LinearLayout titlebarContainer;
    private List<MyRedPacketInfo> couponList;

    @InjectView(R.id.txt_content)
    TextView txtContent;

    @InjectView(R.id.free_coupon_using_rel_all)
    RelativeLayout freeCouponUsingRelAll;
    @InjectView(R.id.free_coupon_using_empty)
    RelativeLayout freeCouponUsingEmpty;
    @InjectView(R.id.base_image_change)
    ImageView baseImageChange;
    @InjectView(R.id.base_textview)
    TextView baseTextview;

    @InjectView(R.id.btn_fresh)
    Button btnFresh;
    @InjectView(R.id.free_coupon_using_load)
    RelativeLayout freeCouponUsingLoad;

    @InjectView(R.id.ask_lookword_change)
    ImageView askLookwordChange;
    @InjectView(R.id.ask_lookword_textview)
    TextView askLookwordTextview;
    @InjectView(R.id.free_coupon_using_lookword)
    RelativeLayout freeCouponUsingLookword;
    private String sourcePage, sourceClick;
    private String prePage;
    
    //防止重复请求
    private boolean loading = false;
    /**
     * Guards writes to loading. The flag itself is read in requestInstructions before the lock is
     * taken.
     */
    private final Object loadingLock = new Object();

    @Override
    protected void initViews() {
        ButterKnife.inject(this);
        Intent intent = getIntent();
        // Each extra stays null when the caller did not supply it.
        if (intent != null) {
            prePage = intent.getStringExtra("pre_page");
            sourcePage = intent.getStringExtra("source_page");
            sourceClick = intent.getStringExtra("source_click");
        }
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.free_coupon_using_instructions_title));
        setRightStutesBtn(false, false, 0, "");
        // The activity is the listener, so clicks reach onClick below.
        btnFresh.setOnClickListener(this);

        //查查有没有网络，没网络要提示
        if (isNetworkAvailable()) {
            requestInstructions();
        } else {
            // Without a network no request is sent, and panel 2 stays up until the refresh button
            // is pressed.
            showState(2);
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_free_coupon_using_instructions;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.free_coupon_using_instructions_title);
    }

    @Override
    public void onClick(View view) {
        // The base class sees every click first; this switch then handles the ids it knows.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_fresh:
                //重新加载
                showState(0);
                requestInstructions();
                break;
            case R.id.title_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before the request so a later resume does not reload again unless it
        // is set to 1 anew.
        if (Util.refreshFlag == 1) {
            Util.refreshFlag = 0;
            showProgress(true);
            requestInstructions();
        }
    }

    /**
     * Sends at most one request at a time: loading stays true from here until handleInstructions
     * runs.
     */
    private void requestInstructions() {
        if (!loading) {
            synchronized (loadingLock) {
                loading = true;
            }
            showProgress(true);
            DKHelperService.getInstance().getMyRedPacketUsingInstruction(
                    null,
                    new NetEventType(getEventClass(), 0, MyRedPacketExplain.class, false, true));
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        switch (event.type.requestCode) {
            case 0://获取免费券使用说明
                handleInstructions(event);
                break;
            default:
                break;
        }
    }

    private void handleInstructions(NetEvent event) {
        // Called first for every result, before the loading flag is cleared.
        end();

        synchronized (loadingLock) {
            // Cleared for success, failure and error alike, so the refresh button can send again
            // after any outcome.
            loading = false;
        }

        switch (event.getResult()) {
            case SUCCESS:
                // The response field holds a MyRedPacketExplain because that class was passed in
                // the NetEventType; its content's use info becomes the shown text.
                txtContent.setText(((MyRedPacketExplain)event.type.response).getContent().getUseinfo());
                showState(0);
                break;
            case FAILED:
                showState(3);
                break;
            case ERROR:
                // For codes 1026 and 1016 showTips is called and the panels are left as they were;
                // every other error code shows panel 2.
                if (event.getCode() == 1026 || event.getCode() == 1016)
                    showTips(event.getCode(), event.getMessage());
                else
                    showState(2);
                break;
            default:
                break;
        }
    }

    /**
     * Each known state makes exactly one of the four panels visible and hides the other three. Any
     * value outside 0 to 3 changes nothing.
     */
    private void showState(int state) {
        switch (state) {
            case 0:
                freeCouponUsingRelAll.setVisibility(View.VISIBLE);
                freeCouponUsingEmpty.setVisibility(View.GONE);
                freeCouponUsingLoad.setVisibility(View.GONE);
                freeCouponUsingLookword.setVisibility(View.GONE);
                break;
            case 1:
                freeCouponUsingRelAll.setVisibility(View.GONE);
                freeCouponUsingEmpty.setVisibility(View.VISIBLE);
                freeCouponUsingLoad.setVisibility(View.GONE);
                freeCouponUsingLookword.setVisibility(View.GONE);
                break;
            case 2:
                freeCouponUsingRelAll.setVisibility(View.GONE);
                freeCouponUsingEmpty.setVisibility(View.GONE);
                freeCouponUsingLoad.setVisibility(View.VISIBLE);
                freeCouponUsingLookword.setVisibility(View.GONE);
                break;
            case 3:
                freeCouponUsingRelAll.setVisibility(View.GONE);
                freeCouponUsingEmpty.setVisibility(View.GONE);
                freeCouponUsingLoad.setVisibility(View.GONE);
                freeCouponUsingLookword.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
