/*
 * Shows a list of banks passed in as JSON on the launching Intent and returns the tapped bank's
 * name and code to the caller as the activity result. A caller uses one of the two static
 * starters, which serialise the list with UtilJson under EXTRA_BANK_LIST and start this screen for
 * a result. initViews finds the RecyclerView, and initData then builds the adapter, fills it from
 * the Intent and wires the item click that sets RESULT_OK and finishes. initData relies on
 * initViews having run first, because it uses bankRecyclerView.
 */
package com.elmelor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elmelor.adapter.XYBankListAdapter;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.entity.XYBankInfo;
import com.elmelor.exception.BusinessException;
import com.elmelor.httputils.UtilJson;
import com.elmelor.huanxin.LoginActivity;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.UtilUI;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * dk:选择银行
 */
public class XYBankListActivity extends BaseActivity implements View.OnClickListener{
    /**
     * The caller reads EXTRA_RESULT_BANK_NAME and EXTRA_RESULT_BANK_CODE from the result Intent in
     * onActivityResult. The three key strings equal those in XYBankListWithSortActivity, so either
     * screen's result is read the same way.
     */
    public static final String EXTRA_BANK_LIST = "arg_param_bank_list";
    public static final String EXTRA_RESULT_BANK_NAME = "result_param_bank_name";
    public static final String EXTRA_RESULT_BANK_CODE = "result_param_bank_code";

    private RecyclerView bankRecyclerView;
    private XYBankListAdapter bankAdapter;


    /*需要传入需要展示的银行列表*/
    public static void startForResultFromFragment(Fragment fragment, List<XYBankInfo> bankInfos, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), XYBankListActivity.class);

        // If serialisation throws, the exception is only printed, jsonString stays null, and the
        // screen is started with a null extra.
        String jsonString = null;
        try {
            jsonString = UtilJson.toJsonList(bankInfos);
        } catch (BusinessException e) {
            e.printStackTrace();
        }
        intent.putExtra(EXTRA_BANK_LIST, jsonString);

        fragment.startActivityForResult(intent, requestCode);
        // The transition is applied on the hosting activity right after the start call, so it
        // animates the switch to this screen.
        UtilUI.applyTransitionType2(fragment.getActivity());
    }

    public static void startForResultFromActivity(Activity activity, List<XYBankInfo> bankInfos, int requestCode) {
        Intent intent = new Intent(activity, XYBankListActivity.class);

        String jsonString = null;
        try {
            jsonString = UtilJson.toJsonList(bankInfos);
        } catch (BusinessException e) {
            e.printStackTrace();
        }
        intent.putExtra(EXTRA_BANK_LIST, jsonString);

        activity.startActivityForResult(intent, requestCode);
        UtilUI.applyTransitionType2(activity);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.aY;
    }

    @Override
    protected void initViews() {
        bankRecyclerView = (RecyclerView) findViewById(R.id.aiQ);
    }

    @Override
    protected void initData() {

        setTitle(getString(R.string.Jm));
        setRightStutesBtn(true, false, 0, getString(R.string.fD));

        // The adapter has to exist before showBankListFromIntent runs, because displayBankList
        // writes straight into bankAdapter.
        bankRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        bankAdapter = new XYBankListAdapter(this);
        bankRecyclerView.setAdapter(bankAdapter);

        showBankListFromIntent();

        setItemClickListener();
    }

    @Override
    protected void initListeners() {

    }

    //从 Intent 中读取传入的银行列表并显示
    private void showBankListFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            try {
                // A decode failure is printed and leaves the adapter empty, so the screen still
                // opens with no rows.
                displayBankList(UtilJson.fromJsonList(intent.getStringExtra(EXTRA_BANK_LIST), XYBankInfo.class));
            } catch (BusinessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps only entries that are non-null and have both a name and a code, so the click callback
     * never hands back half a result. For example, a list of [A with name and code, B with a null
     * code, null] shows only A. A null list leaves the adapter unchanged.
     */
    private void displayBankList(List<XYBankInfo> bankInfos) {
        if (bankInfos != null) {
            List<XYBankInfo> bankInfoList = new ArrayList<>();
            for (XYBankInfo bankInfo : bankInfos) {
                if (bankInfo != null && bankInfo.getBankName() != null && bankInfo.getBankCode() != null) {
                    bankInfoList.add(bankInfo);
                }
            }
            bankAdapter.setBankList(bankInfoList);
            // The adapter is told to redraw after its list is replaced, so the new rows appear on
            // screen.
            bankAdapter.notifyDataSetChanged();
        }
    }

    private void setItemClickListener() {
        bankAdapter.setOnBankItemClickListener(new XYBankListAdapter.OnBankItemClickListener() {
            @Override
            public void onBankItemClick(String bankName, String bankCode) {
                // The result Intent carries the name and code reported by the adapter. finish()
                // then returns control to the caller's onActivityResult with the requestCode given
                // to the starter.
                Intent detailIntent = new Intent();
                detailIntent.putExtra(EXTRA_RESULT_BANK_NAME, bankName);
                detailIntent.putExtra(EXTRA_RESULT_BANK_CODE, bankCode);
                setResult(RESULT_OK, detailIntent);
                finish();
            }
        });
    }



    @Override
    protected String getPageName() {
        return getString(R.string.zC);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, and then the id-specific branch runs.
        super.onClick(v);
        switch (v.getId()){
            case R.id.afj:
                // LoginActivity opens only when a user code is saved and the network is up. With
                // no network a toast is shown instead.
                if (DkHelperAppaction.getInstance().hasSavedUserCode()){
                    if (isNetworkAvailable()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("img_selected", 2);
                        bundle.putString("Chat_Name", "示例金融");
                        overlay(LoginActivity.class,bundle);
                    } else {
                        showToast(getString(R.string.JW));
                    }
                }
                // The event is reported on every click of this id, whether or not the login screen
                // was opened.
                DKHelperUpload.reportEvent(getPageName(),getString(R.string.HL));
                break;
        }
    }
}
