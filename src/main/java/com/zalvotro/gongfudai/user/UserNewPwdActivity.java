package com.zalvotro.gongfudai.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsanex.gfd.network.volley.net.RespListener;
import com.galsanex.gfd.tools.PreferenceUtils;
import com.galsanex.gfd.tools.ToastUtils;
import com.galsanex.gfd.tools.ViewUtils;
import com.galsanex.gfd_sdk.R;
import com.galsanex.sdk.DsApi;
import com.galsanex.sdk.activity.base.BaseActivity;
import com.galsanex.sdk.net.CustomStringRequest;
import com.galsanex.sdk.net.RespError;

import java.util.HashMap;

/**
 * 修改登录密码：输入原密码和两次新密码，提交成功后以 RESULT_OK 返回
 */
public class UserNewPwdActivity extends BaseActivity {
    TextView titleView;
    RelativeLayout headerLayout;
    EditText oldPwdEdit;
    EditText newPwdEdit;
    EditText confirmPwdEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infocomp_user_newpwd);

        titleView = (TextView) findViewById(R.id.tv_title);
        headerLayout = (RelativeLayout) ViewUtils.findViewById(this, R.id.llyt_header);
        oldPwdEdit = (EditText) findViewById(R.id.et_old_pwd);
        newPwdEdit = (EditText) findViewById(R.id.et_new_pwd);
        confirmPwdEdit = (EditText) findViewById(R.id.et_confirm_pwd);

        titleView.setText(R.string.infocomp_user_setting_pass_edit);
        headerLayout.setBackgroundColor(PreferenceUtils.getPrefInt(this, "agent_navbar_title_COLOR",
                getResources().getColor(R.color.infocomp_bg_header_creditman)));

        findViewById(R.id.ibtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    void submit() {
        String oldPwd = oldPwdEdit.getText().toString();
        String newPwd = newPwdEdit.getText().toString();
        String confirmPwd = confirmPwdEdit.getText().toString();
        if (oldPwd.isEmpty() || newPwd.isEmpty()) {
            ToastUtils.showShort(this, "请输入原密码和新密码");
            return;
        }
        if (!newPwd.equals(confirmPwd)) {
            ToastUtils.showShort(this, "两次输入的新密码不一致");
            return;
        }
        if (newPwd.equals(oldPwd)) {
            ToastUtils.showShort(this, "新密码不能与原密码相同");
            return;
        }

        RespListener listener = new RespListener();
        listener.onRespError = new RespError();
        listener.onRespSuccess = new RespListener.OnRespSuccess() {
            @Override
            public void onSuccess(String result, String originResult) {
                ToastUtils.showShort(UserNewPwdActivity.this, "密码修改成功");
                setResult(RESULT_OK);
                finish();
            }
        };
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("oldPassword", oldPwd);
        params.put("newPassword", newPwd);
        executeRequest(new CustomStringRequest(CustomStringRequest.Method.POST, String.format(DsApi.apiUrlFormat, "/user/updatePassword"),
                listener, params), true);
    }
}
