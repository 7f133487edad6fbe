package com.elmelor.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elmelor.entity.json.BaseResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.dkhelperpro.R;

import java.util.HashMap;

/**
 * 意见反馈：填写意见和联系方式，提交到/user/feedBack
 */
public class FeedbackActivity extends BaseActivity {

    /** 请求码：提交反馈 */
    private static final int REQ_FEEDBACK = 1;

    private EditText contentInput;
    private EditText contactInput;
    private Button submitButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        contentInput = (EditText) findViewById(R.id.feedback_content);
        contactInput = (EditText) findViewById(R.id.feedback_contact);
        submitButton = (Button) findViewById(R.id.feedback_submit);
    }

    @Override
    protected void initData() {
        setTitle("意见反馈");
        setRightStutesBtn(false, false, 0, "");
    }

    @Override
    protected void initListeners() {
        submitButton.setOnClickListener(this);
    }

    @Override
    protected String getPageName() {
        return "意见反馈";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.feedback_submit) {
            submitFeedback();
        }
    }

    private void submitFeedback() {
        String content = contentInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入您的意见或建议");
            return;
        }
        if (!isNetworkAvailable()) {
            showToast("网络异常，请检查您的网络");
            return;
        }
        HashMap<String, String> feedback = new HashMap<String, String>();
        feedback.put("content", content);
        feedback.put("contact", contactInput.getText().toString().trim());
        showProgress(true);
        DKHelperService.getInstance().feedback(feedback,
                new NetEventType<BaseResp>(getEventClass(), REQ_FEEDBACK, BaseResp.class, false));
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        if (event.type.requestCode != REQ_FEEDBACK) {
            return;
        }
        switch (event.getResult()) {
            case SUCCESS:
                end();
                showToast("提交成功，感谢您的反馈");
                finish();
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
