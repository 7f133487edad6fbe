package com.elmelor.huanxin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.elmelor.appaction.DkHelperAppaction;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;

/**
 * 在线客服入口：用app当前用户登录客服，成功后打开聊天页面(ChatActivity)。
 * 调用方传入的参数(img_selected、Chat_Name等)原样带给聊天页面。
 */
public class LoginActivity extends DemoBaseActivity {

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ChatClient.getInstance().isLoggedInBefore()) {
            toChatActivity();
            return;
        }
        String userCode = DkHelperAppaction.getInstance().getSavedUserCode();
        if (TextUtils.isEmpty(userCode)) {
            userCode = DemoHelper.getInstance().getCurrentUserName();
        }
        if (TextUtils.isEmpty(userCode)) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在连接客服…");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        DemoHelper.getInstance().login(userCode, new Callback() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        toChatActivity();
                    }
                });
            }

            @Override
            public void onError(int code, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        Toast.makeText(LoginActivity.this, "连接客服失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void toChatActivity() {
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(this, ChatActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        intent.putExtra("extra_service_im_number", HelpDeskPreferenceUtils.getInstance(this).getImServiceNumber());
        startActivity(intent);
        finish();
    }
}
