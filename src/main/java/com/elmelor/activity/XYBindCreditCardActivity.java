/*
 * Hosts the repayment credit card binding flow. The static start method packs user name, ID
 * number, amount, periods and a status string into the Intent, and initData reads them back before
 * placing the card list fragment in container R.id.wA. The list fragment and the new-card fragment
 * swap in that container through showCreditCardList and showNewCardPage, and both methods record
 * currentPage, which getPageName uses for the page label. The back key and the back button share
 * handleBack, which either pops the new-card fragment or, depending on status, asks before closing
 * or closes directly.
 */
package com.elmelor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.fragment.XYBindNewCreditCardFragment;
import com.elmelor.fragment.XYCreditCardListFragment;
import com.elmelor.huanxin.LoginActivity;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

/**
 * Description 绑定还款信用卡
 */
public class XYBindCreditCardActivity extends BaseActivity implements View.OnClickListener{
    //============================================================================================
    //================================== 参数
    //============================================================================================
    //用户姓名
    public static final String ARG_PARAM_USER_NAME = "arg_param_user_name";
    //身份证号
    public static final String ARG_PARAM_ID_CARD_NO = "arg_param_id_card_no";
    //借款金额
    public static final String ARG_PARAM_AMOUNT = "arg_param_amount";
    //借款周期
    public static final String ARG_PARAM_PERIODS = "arg_param_periods";
    //绑卡状态
    public static final String ARG_PARAM_STATUS = "arg_param_status";

    /**
     * 绑定还款卡的状态
     */
    private String status;

    /**
     * Values of currentPage; getPageName maps each of these two to its own label and any other
     * value to a third one.
     */
    private static final String PAGE_CREDIT_CARD_LIST = "page_credit_card_list";
    private static final String PAGE_BIND_NEW_CREDIT_CARD = "page_bind_new_credit_card";

    /**
     * 用户姓名
     */
    private String userName;

    /**
     * 身份证号
     */
    private String idCardNo;

    /**
     * 绑定金额
     */
    private String amount;

    /**
     * 绑定期限
     */
    private String periods;

    /**
     Description 留存统计 当前所处的子页面
     */
    private String currentPage;

    /**
     当前是否在绑定信用卡页面
     */
    private boolean inNewCardPage = false;
    //============================================================================================
    //================================== 初始化
    //============================================================================================
    public static void start(Activity activity, String userName, String idCardNo, String amount, String periods, String status) {
        // All five values travel as string extras under the ARG_PARAM keys, which readIntentExtras
        // reads back.
        Intent intent = new Intent(activity, XYBindCreditCardActivity.class);
        intent.putExtra(ARG_PARAM_USER_NAME, userName);
        intent.putExtra(ARG_PARAM_ID_CARD_NO, idCardNo);
        intent.putExtra(ARG_PARAM_AMOUNT, amount);
        intent.putExtra(ARG_PARAM_PERIODS, periods);
        intent.putExtra(ARG_PARAM_STATUS, status);
        activity.startActivity(intent);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        setLeftStutesBtn(true, true);//左侧按钮
        setRightStutesBtn(true, false, 0, getString(R.string.fD));
        setTitle(getString(R.string.Jp));

        // Extras must be read before showCreditCardList, because the list fragment is built from
        // userName, idCardNo, amount and periods; in the other order it would receive nulls.
        readIntentExtras();
        showCreditCardList();
    }

    private void readIntentExtras(){
        Intent intent = getIntent();
        // Without an Intent all five fields stay null; a null status later sends handleBack to the
        // exit dialog.
        if (intent != null) {
            userName = intent.getStringExtra(ARG_PARAM_USER_NAME);
            idCardNo = intent.getStringExtra(ARG_PARAM_ID_CARD_NO);
            amount = intent.getStringExtra(ARG_PARAM_AMOUNT);
            periods = intent.getStringExtra(ARG_PARAM_PERIODS);
            status = intent.getStringExtra(ARG_PARAM_STATUS);
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ba;
    }

    @Override
    protected String getPageName() {
        // Chooses the label from currentPage, which showCreditCardList sets during initData; after
        // showNewCardPage it gives the new-card label.
        return currentPage.equals(PAGE_CREDIT_CARD_LIST) ?
                getString(R.string.zI) : currentPage.equals(PAGE_BIND_NEW_CREDIT_CARD) ?
                getString(R.string.zG) : getString(R.string.zE);
    }

    //============================================================================================
    //================================== 业务
    //============================================================================================

    /**
     * 控件点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The analytics event is logged on every tap, but the chat screen opens only when a
            // user code is saved and the network is up; offline shows a toast, and with no saved
            // code nothing further happens.
            case R.id.afj://客服
                UtilEvent.onEventWithLabel(this,getString(R.string.jg),getString(R.string.jI));
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    if (isNetworkAvailable()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("img_selected", 2);
                        bundle.putString("Chat_Name", "示例贷款");
                        bundle.putString("source_page", getString(R.string.zE));
                        bundle.putString("source_click", getString(R.string.HL));
                        DKHelperUpload.reportEvent(getPageName(), getString(R.string.HL));
                        overlay(LoginActivity.class, bundle);
                    } else {
                        showToast(getString(R.string.JW));
                    }
                }
                break;
            case R.id.IS://返回
                // Same path as the hardware back key in onKeyDown.
                handleBack();
                break;
            default:
                break;
        }
    }

    private void showExitDialog() {
        final DialogUtils dialog = new DialogUtils();
        dialog.showFourTextDialog(this, getString(R.string.kB), getString(R.string.kC),
                getString(R.string.kz), getString(R.string.kA));
        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                // Only the left button sets the static Util.refreshFlag to 1 and closes the
                // screen; the right button just closes the dialog and stays here.
                Util.refreshFlag = 1;
                finish();
            }
        });
        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
    }

    /**
     * 显示绑定新卡页面
     * @param shouldReplace 为true，表示将新建的页面添加到fragment栈中，否则替换掉当前的页面
     */
    public void showNewCardPage(boolean shouldReplace){
        currentPage = PAGE_BIND_NEW_CREDIT_CARD;
        // inNewCardPage is true only when the fragment goes on the back stack, so handleBack pops
        // only what was pushed; with false the list is replaced outright and back goes to the exit
        // logic instead.
        inNewCardPage = shouldReplace;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if(shouldReplace){
            transaction.add(R.id.wA, XYBindNewCreditCardFragment.newInstance(userName));
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack(null);
        }else {
            // Replacing adds no back stack entry, so there is no way back to the list fragment by
            // popping.
            transaction.replace(R.id.wA, XYBindNewCreditCardFragment.newInstance(userName));
        }
        transaction.commit();
    }

    /**
     * 显示信用卡列表页面
     */
    public void showCreditCardList() {
        currentPage = PAGE_CREDIT_CARD_LIST;
        // Replaces whatever the container holds; the fragment receives the four values read from
        // the Intent.
        getSupportFragmentManager().beginTransaction().replace(R.id.wA, XYCreditCardListFragment.newInstance(userName, idCardNo, amount, periods)).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            // Back is always consumed by returning true, so the default finish does not run and
            // closing happens only through handleBack.
            case KeyEvent.KEYCODE_BACK:
                hideKeyboard();
                handleBack();
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    /**
     * 处理返回事件
     */
    private void handleBack(){
        // Popping the new-card fragment returns to the list, so currentPage is set back to match
        // for getPageName.
        if(inNewCardPage){
            inNewCardPage = false;
            currentPage = PAGE_CREDIT_CARD_LIST;
            getSupportFragmentManager().popBackStack();
        }else{
            // A null status, or any value other than "2" or "3", asks for confirmation first; "2"
            // or "3" closes at once without setting Util.refreshFlag.
            if(status == null || (!status.equals("2") && !status.equals("3"))){
                showExitDialog();
            }else{
                finish();
            }
        }
    }
}
