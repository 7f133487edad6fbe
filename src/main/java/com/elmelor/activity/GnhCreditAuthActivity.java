package com.elmelor.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elmelor.core.Config;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.requestobject.ContactsUploadObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.utils.Util;
import com.dkhelperpro.R;

import java.util.ArrayList;

/**
 * 给你花 信用授权：通讯录(上传联系人电话)、运营商(OperatorAuthActivity)、芝麻信用(H5页面)三项，
 * 全部完成后回到申请表单。运营商和芝麻信用完成后会以type 0 / type 1重新打开本页(onNewIntent)。
 */
public class GnhCreditAuthActivity extends BaseActivity {

    /** 状态：已完成 */
    private static final String STATUS_DONE = "2";
    /** 芝麻信用授权的H5页面 */
    private static final String ZHIMA_AUTH_PATH = "/geinihua/zhimaAuth";
    /** 请求码：上传通讯录 */
    private static final int REQ_CONTACTS_UPLOAD = 1;

    private View mailListRow, operatorRow, creditScoreRow;
    private TextView mailListText, operatorText, creditScoreText;
    private Button doneButton;

    private int id;
    private String mailListStatus, operatorStatus, creditScoreStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gnh_credit_auth;
    }

    @Override
    protected void initViews() {
        mailListRow = findViewById(R.id.gnh_credit_mail_list);
        operatorRow = findViewById(R.id.gnh_credit_operator);
        creditScoreRow = findViewById(R.id.gnh_credit_score);
        mailListText = (TextView) findViewById(R.id.gnh_credit_mail_list_status);
        operatorText = (TextView) findViewById(R.id.gnh_credit_operator_status);
        creditScoreText = (TextView) findViewById(R.id.gnh_credit_score_status);
        doneButton = (Button) findViewById(R.id.gnh_credit_done);
    }

    @Override
    protected void initData() {
        setTitle("信用授权");
        setRightStutesBtn(false, false, 0, "");
        Intent intent = getIntent();
        id = intent.getIntExtra("id", -1);
        mailListStatus = intent.getStringExtra("mailList");
        operatorStatus = intent.getStringExtra("operator");
        creditScoreStatus = intent.getStringExtra("creditScore");
        applyResult(intent);
        showStatus();
    }

    @Override
    protected void initListeners() {
        mailListRow.setOnClickListener(this);
        operatorRow.setOnClickListener(this);
        creditScoreRow.setOnClickListener(this);
        doneButton.setOnClickListener(this);
    }

    @Override
    protected String getPageName() {
        return "给你花信用授权";
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        applyResult(intent);
        showStatus();
    }

    /** 运营商认证(type 0)或芝麻信用(type 1, ret)完成后回到本页 */
    private void applyResult(Intent intent) {
        int type = intent.getIntExtra("type", -1);
        if (type == 0) {
            operatorStatus = STATUS_DONE;
            Util.needRefresh = 1;
        } else if (type == 1 && intent.getBooleanExtra("ret", false)) {
            creditScoreStatus = STATUS_DONE;
            Util.needRefresh = 1;
        }
    }

    private void showStatus() {
        showStatus(mailListText, mailListStatus);
        showStatus(operatorText, operatorStatus);
        showStatus(creditScoreText, creditScoreStatus);
        doneButton.setEnabled(STATUS_DONE.equals(mailListStatus) && STATUS_DONE.equals(operatorStatus)
                && STATUS_DONE.equals(creditScoreStatus));
    }

    private void showStatus(TextView view, String status) {
        if (STATUS_DONE.equals(status)) {
            view.setText("已完成");
            view.setTextColor(getResources().getColor(R.color.lM));
        } else {
            view.setText("未完成");
            view.setTextColor(getResources().getColor(R.color.lQ));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.gnh_credit_mail_list:
                if (!STATUS_DONE.equals(mailListStatus)) {
                    uploadContacts();
                }
                break;
            case R.id.gnh_credit_operator:
                if (!STATUS_DONE.equals(operatorStatus)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", id);
                    overlay(OperatorAuthActivity.class, bundle);
                }
                break;
            case R.id.gnh_credit_score:
                if (!STATUS_DONE.equals(creditScoreStatus)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", Config.getBaseUrl() + ZHIMA_AUTH_PATH);
                    bundle.putString("title", "芝麻信用授权");
                    bundle.putInt("gnhId", id);
                    overlay(WebBrowser.class, bundle);
                }
                break;
            case R.id.gnh_credit_done:
                // 回到申请表单时刷新各项状态
                Util.needRefresh = 1;
                finish();
                break;
            default:
                break;
        }
    }

    /** 读取通讯录中的电话号码并上传 */
    private void uploadContacts() {
        if (!isNetworkAvailable()) {
            showToast("网络异常，请检查您的网络");
            return;
        }
        ArrayList<String> phones = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String number = cursor.getString(0);
                if (!TextUtils.isEmpty(number)) {
                    phones.add(number.replace(" ", "").replace("-", ""));
                }
            }
        } catch (SecurityException e) {
            showToast("请允许读取通讯录后再试");
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        ContactsUploadObj uploadObj = new ContactsUploadObj();
        uploadObj.setId(id);
        uploadObj.setPhonelist(phones);
        showProgress(true);
        DKHelperService.getInstance().gnhContactsUpload(uploadObj,
                new NetEventType<BaseResp>(getEventClass(), REQ_CONTACTS_UPLOAD, BaseResp.class, false));
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        if (event.type.requestCode != REQ_CONTACTS_UPLOAD) {
            return;
        }
        switch (event.getResult()) {
            case SUCCESS:
                end();
                mailListStatus = STATUS_DONE;
                Util.needRefresh = 1;
                showStatus();
                break;
            case FAILED:
                end();
                showToast(event.getMessage());
                break;
            default:
                break;
        }
    }
}
