/*
 * Fetches pre-submit information for the user id passed in the launching intent, then fills the
 * fragment container with one of two screens chosen by the returned status. Calls to
 * requestPreSubmit come from initData, the submit button, taps on the window layout's error state,
 * the status-2 dialog and onResume, and each sends request code 1. handleNetEvent routes that code
 * to handlePreSubmitResult, which stores the response in preSubmitInfo before showFragment reads
 * it. The loaded flag and the shared Util.needRefresh flag together decide whether returning to
 * the screen fetches again.
 */
package com.elmelor.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.entity.FindLoadDetailTime;
import com.elmelor.entity.GNHPreSubmitInfo;
import com.elmelor.entity.GNHSeed;
import com.elmelor.entity.json.GNHPreSubmitResp;
import com.elmelor.fragment.GNHConfirmFragment;
import com.elmelor.fragment.GNHForecastFragment;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.LoginActivity;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.views.BaseWindowLayout;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.List;

public class GNHConfirmActivity extends BaseActivity implements View.OnClickListener {
    private BaseWindowLayout windowLayout;
    private DialogUtils dialogUtils;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private Fragment currentFragment;

    private GNHSeed seed;
    private GNHPreSubmitInfo preSubmitInfo;
    /**
     * Holds -1 when the intent has no "ID" extra; it is only handed on to the confirm fragment.
     */
    private int recordId;
    /**
     * Set true by a successful response and false on FAILED or ERROR; onResume only considers
     * refreshing while it is false.
     */
    private boolean loaded = false;
    private Context context;

    private List<FindLoadDetailTime> detailTimeList;

    private Button submitButton;
    private String productName;
    private String geinihuaUserId;

    @Override
    protected void initViews() {
        context = this;
        windowLayout = (BaseWindowLayout) findViewById(R.id.zL);
        submitButton = (Button) findViewById(R.id.er);
    }

    @Override
    protected void initData() {
        setTitle("额度预估");
        setRightStutesBtn(false, false, 0, getString(R.string.fD));

        recordId = getIntent().getIntExtra("ID", -1);
        productName = getIntent().getStringExtra("productName");
        geinihuaUserId = getIntent().getStringExtra("geinihuaUserId");

        windowLayout.setBaseClickListener(windowClickListener);
        submitButton.setOnClickListener(this);

        detailTimeList = new ArrayList<>();
        preSubmitInfo = new GNHPreSubmitInfo();

        // The container stays empty until the response arrives, because showFragment is only
        // called from the result handler.
        requestPreSubmit();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fI;
    }

    @Override
    protected String getPageName() {
        return productName + "借款申请确认页";
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.er:
                requestPreSubmit();
                break;
            // A saved user code plus a working network opens LoginActivity with chat extras.
            // Without a saved code, Util.isLoginRedirect is set first and the login/register
            // screen opens with source extras instead.
            case R.id.afj:
                //登录检测
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    if (isNetworkAvailable()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("img_selected", 2);
                        bundle.putString("Chat_Name", productName);
                        overlay(LoginActivity.class, bundle);
                    } else {
                        showToast("网络异常，请检查您的网络");
                    }
                } else {
                    Util.isLoginRedirect = true;
                    Bundle bundle = new Bundle();
                    bundle.putInt("image", 1);
                    bundle.putString("SourcePage", productName);
                    bundle.putString("SourceClick", "在线专家");
                    overlay(LandAndRegisterActivitiy.class, bundle);
                    overridePendingTransition(R.anim.I, R.anim.J);
                }
                break;
        }
    }

    /**
     * Index 0 shows the forecast screen and index 1 the confirm screen; each also sets its own
     * title and right button. Any other index skips both branches and re-commits whatever
     * currentFragment already holds.
     */
    public void showFragment(int index) {
        switch (index) {
            case 0:
                setTitle("额度预估");
                setRightStutesBtn(false, false, 0, getString(R.string.fD));
                currentFragment = GNHForecastFragment.newInstance();
                break;
            case 1:
                setTitle("借款申请确认");
                setRightStutesBtn(true, false, 0, getString(R.string.fD));
                // The confirm fragment receives preSubmitInfo as it stands now, so this must run
                // after the response has been stored.
                currentFragment = GNHConfirmFragment.newInstance(preSubmitInfo, recordId, geinihuaUserId);
                break;
        }
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // replace swaps out whatever fragment is already in the container. Repeated responses
        // therefore show one screen rather than stacking them.
        fragmentTransaction.replace(R.id.zE, currentFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For example, with loaded false and Util.needRefresh at 1, the flag is reset to 0 and one
        // new request goes out. If loaded is true, the flag is left untouched.
        if (!loaded) {
            Log.e("activity", "onResume");
            if (Util.needRefresh == 1) {
                Util.needRefresh = 0;
                requestPreSubmit();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Tapping the window layout, including its error state, simply repeats the pre-submit request.
     */
    BaseWindowLayout.ClickWindowListener windowClickListener = new BaseWindowLayout.ClickWindowListener() {
        @Override
        public void clickWindow() {
            requestPreSubmit();
        }
    };

    /**
     * Each call builds a new seed that carries only the user id. Request code 1 is what ties the
     * answer back to handlePreSubmitResult.
     */
    private void requestPreSubmit() {
        if (isNetworkAvailable()) {
            seed = new GNHSeed();
            seed.setGeinihuaUserId(geinihuaUserId);
            showProgress(true);
            DKHelperService.getInstance().geinihuaPreSubmit(seed,
                    new NetEventType<GNHPreSubmitResp>(getEventClass(), 1, GNHPreSubmitResp.class, false));
        } else {
            // With no network, no request is sent and the layout switches to the same window state
            // that ERROR uses.
            windowLayout.setWindow(2);
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        // Only request code 1 is handled here; other codes are left to the base class.
        switch (event.type.requestCode) {
            case 1:
                handlePreSubmitResult(event);
                break;
        }
    }

    private void handlePreSubmitResult(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                // The previous preSubmitInfo is replaced before any fragment is built, so the
                // confirm fragment always gets the latest response.
                preSubmitInfo = ((GNHPreSubmitResp) event.type.response).getContent();
                windowLayout.setWindow(0);

                loaded = true;
                // Status 0 leads to the confirm screen, and statuses 1 and 2 lead to the forecast
                // screen. Any other status shows no new fragment, but end() still runs.
                if (preSubmitInfo.getStatus() == 0) {
                    showFragment(1);
                } else if(preSubmitInfo.getStatus() == 1) {
                    showFragment(0);
                } else if (preSubmitInfo.getStatus() == 2) {
                    showFragment(0);

                    //弹出提示弹窗
                    dialogUtils = new DialogUtils();
                    dialogUtils.showFourTextDialog(this, "提示", getString(R.string.vA), "暂不预估", "重新预估");
                    dialogUtils.getLeftButton().setOnClickListener(dialogClickListener);
                    dialogUtils.getRightButton().setOnClickListener(dialogClickListener);
                    dialogUtils.setDismissOnBack(false);
                }

                end();
                break;
            case FAILED:
                // end() runs on every outcome. On failure the server message is shown as a toast
                // and the layout switches to window state 3.
                end();
                loaded = false;
                showToast(event.getMessage());
                windowLayout.setWindow(3);
                break;
            case ERROR:
                end();
                loaded = false;
                windowLayout.setWindow(2);
                break;
        }
    }

    /**
     * Each button reports an event before acting. The dm button closes the dialog and finishes the
     * activity; the dn button closes it and sends the request again.
     */
    View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.dm:
                    DKHelperUpload.reportEvent("给你花额度预估", "弹窗-暂不预估");
                    dialogUtils.dismissDialog();
                    finish();
                    break;
                case R.id.dn:
                    DKHelperUpload.reportEvent("给你花额度预估", "弹窗-重新预估");
                    dialogUtils.dismissDialog();
                    requestPreSubmit();
                    break;
            }
        }
    };
}
