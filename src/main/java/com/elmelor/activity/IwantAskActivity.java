/*
 * Lets the user write either a new question or a follow-up to an existing one, chosen by the
 * form_activity extra, and posts it through DKHelperService. Every text change stores the text in
 * topic and refreshes the remaining-character hint, and through canSubmit and submitEnabled it
 * decides whether the send button works; sending needs at least 10 trimmed characters. Leaving a
 * new question saves the trimmed text to LastingSharedPref and can set Util.restoreAskDraft, so
 * the next open refills the box. Sending without a saved user code opens the login screen and
 * records in resumeFollowUp which request onResume must send once Util.loginResumeFlag is 1. The
 * network reply is routed by request code, and on success the screen ends with result 121 or 122.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.AskDetailInfo;
import com.elmelor.entity.AskListInfo;
import com.elmelor.entity.json.AskDetailResp;
import com.elmelor.entity.json.PutQuestionResp;
import com.elmelor.entity.requestobject.PutQuestionObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.InputCompleteTextWatcher;
import com.dkhelperpro.R;

public class IwantAskActivity extends BaseActivity {

    /**
     * Used only for the count hint: the remaining figure is this minus the trimmed length, e.g.
     * 200 - 11 = 189.
     */
    private static final int MAX_LENGTH = 200; //最大字数
    private EditText topicInput;
    private TextView countHint;
    /**
     * Compared against the form_activity extra; any value other than MODE_NEW takes the follow-up
     * path.
     */
    private static final int MODE_NEW = 0;  // 我要提问
    private static final int MODE_FOLLOW_UP = 1; // 追问
    private int pendingCount;
    private String draftTopic = null;
    /**
     * Static, so the value outlives this instance; it mirrors the restored draft and then the text
     * from each change.
     */
    private static String sharedTopic = null;
    private static String savedTopic = null;
    /**
     * Set by updateCountHint: true once the trimmed text has at least 10 characters;
     * updateSubmitButton copies it into submitEnabled, which onClick checks before sending.
     */
    private boolean canSubmit;
    private boolean submitEnabled = false;
    private int formType;
    private String mainTopicId;
    private String topic;
    private AskListInfo askList;
    private AskDetailInfo askDetail;
    private String pendingText;
    /**
     * Records which request to send after a login detour: false for submitQuestion, true for
     * submitAskDetail; onResume reads it.
     */
    private boolean resumeFollowUp = false;
    /**
     * From the from_hot extra; when true, leaving does not set Util.restoreAskDraft, though the
     * text is still saved to preferences.
     */
    private boolean fromHot;
    /**
     * Stops a second request while one is in flight; the submit methods set it before requesting,
     * and each result handler clears it first, so a failed request also allows another send.
     */
    private boolean submitting = false;
    private final Object submitLock = new Object();

    @Override
    protected void initViews() {
        topicInput = (EditText) findViewById(R.id.Id);
        countHint = (TextView) findViewById(R.id.Ie);

    }

    @Override
    protected void initData() {
        setRightStutesBtn(true, false, 0, "发送");
        // A missing extra yields MODE_NEW.
        formType = getIntent().getIntExtra("form_activity", MODE_NEW);
        fromHot = getIntent().getBooleanExtra("from_hot", false);
        getIntent().getStringExtra("source_page");       // 来源页
        getIntent().getStringExtra("source_click");      // 来源按钮

        if (formType == MODE_NEW) {
            setTitle("我要提问");
            // The flag works once: it is cleared before use, so only the first open after leaving
            // restores the draft.
            if (Util.restoreAskDraft) {
                Util.restoreAskDraft = false;
                savedTopic = LastingSharedPref.getInstance(this).getSakQuestionSave();
                sharedTopic = savedTopic;
                // This runs before setupEditorAction and setUpTopicWatcher attach any listeners, so
                // the setText below fires no watcher. That is why topic and the count hint are set
                // by hand here, and topic only when the draft meets the 10-character minimum.
                if (sharedTopic.length() >= 10){
                    topic = sharedTopic;
                }
                topicInput.setText(sharedTopic);
                topicInput.setSelection(sharedTopic.length());
                // For a restored draft with 12 trimmed characters, this sets canSubmit to true and
                // shows 还可输入188个字.
                updateCountHint(sharedTopic);
            }
        } else {
            setTitle("追问");
            // Follow-up mode needs mainTopicId, which requestAskDetail sends along with the text;
            // it is null if the extra is absent.
            mainTopicId = getIntent().getStringExtra("mainTopicId");
        }
        setRightColor(false);
        setupEditorAction();
        setUpTopicWatcher();
    }

    private void setUpTopicWatcher() {
        InputCompleteTextWatcher inputCompleteTextWatcher = new InputCompleteTextWatcher(new InputCompleteTextWatcher.InputCompleteListener() {
            @Override
            public void onInputComplete(boolean complete) {
            }
        });
        inputCompleteTextWatcher.addWatchedView(topicInput);

        topicInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // topic keeps the untrimmed text, and it is what the requests send, while the hint
                // and the 10-character check use the trimmed length.
                topic = s.toString();
                updateCountHint(topic);
                sharedTopic = topic;
                updateSubmitButton();
            }
        });
    }

    private void setupEditorAction() {
        topicInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 输入法动作按钮触发时 event 为 null
                if (event == null) {
                    return false;
                }
                // Returning true marks a hardware Enter key event as handled, so it does not fire
                // the editor action; other keys fall through with false.
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
    }

    // 更新计数提示
    private void updateCountHint(String topic) {
        try {
            // Whitespace-only text is not empty here, so it falls into the next branch: trimmed
            // length 0 shows 还差10个字.
            if (topic == null || topic.equals("")) {  // editText输入框为空时
                canSubmit = false;
                countHint.setText("还可输入" + MAX_LENGTH + "字");
                countHint.setTextColor(getResources().getColor(R.color.lt));
            } else if (topic.trim().length() < 10) {
                canSubmit = false;
                countHint.setText(String.format("还差%d个字", (10 - topic.trim().length())));
                countHint.setTextColor(getResources().getColor(R.color.li));
            } else {
                canSubmit = true;
                countHint.setText(String.format("还可输入%d个字", (MAX_LENGTH - topic.trim().length())));
                countHint.setTextColor(getResources().getColor(R.color.lt));
            }
            // Keeps the send button's colour and submitEnabled in step with the canSubmit value
            // just chosen.
            updateSubmitButton();
        } catch (Exception e) {
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.IS: // 返回按钮
                // Only a new question is saved on leaving; follow-up text is not stored.
                if (formType == MODE_NEW) {
                    trackClick(0);
                } else {
                    trackClick(2);
                }
                if (formType == MODE_NEW) {
                    // Skipped when the screen came from the hot list, so initData then does not
                    // refill the box on the next open.
                    if (!fromHot) {
                        Util.restoreAskDraft = true;
                    }
                    // 保存输入的内容到Preferences
                    LastingSharedPref.getInstance(this).setSakQuestionSave(topicInput.getText().toString().trim());
                }
                break;
            case R.id.afj: // 发送按钮
                if (formType == MODE_NEW) {
                    trackClick(1);
                } else {
                    trackClick(3);
                }
                // Clicks do nothing until the text meets the 10-character rule.
                if (submitEnabled) {
                    // Without a saved user code the request is put off: resumeFollowUp records the
                    // mode, and onResume sends it after the login screen returns.
                    if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                        if (formType == MODE_NEW) {
                            resumeFollowUp = false;
                            submitQuestion();
                        } else {
                            resumeFollowUp = true;
                            submitAskDetail();
                        }
                    } else {
                        resumeFollowUp = formType != MODE_NEW;
                        Bundle bundle = new Bundle();
                        bundle.putInt("image", 1);
                        bundle.putString("SourcePage", "我要提问页");
                        bundle.putString("SourceClick", "发送");
                        overlay(LandAndRegisterActivitiy.class, bundle);
                        overridePendingTransition(R.anim.I, R.anim.J);
                    }
                    UtilEvent.onEvent(getApplicationContext(),"我要提问-发送");
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key saves a new question as the back button does and then finishes the
        // screen; every key, back included, returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (formType == MODE_NEW) {
                if (!fromHot) {
                    Util.restoreAskDraft = true;
                }
                // 保存输入的内容到Preferences
                LastingSharedPref.getInstance(this).setSakQuestionSave(topicInput.getText().toString().trim());
            }
            this.finish();
        }
        return false;
    }

    @Override
    protected String getPageName() {
        return formType == MODE_NEW ? "问嘛-我要提问" : "问嘛-追问";
    }

    private void updateSubmitButton() {
        // Colour and submitEnabled change together, so the button looks active exactly when a
        // click will send.
        if (canSubmit) {
            right_btn_text.setTextColor(getResources().getColor(R.color.mZ));
            submitEnabled = true;
        } else {
            right_btn_text.setTextColor(getResources().getColor(R.color.lt));
            submitEnabled = false;
        }
    }

    // 监听处理登陆成功后跳转过来的事件
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before the request, so a later resume does not send again.
        if (Util.loginResumeFlag == 1) {
            Util.loginResumeFlag = 0;
            // resumeFollowUp was set in onClick before the login screen opened.
            if (resumeFollowUp) {
                submitAskDetail();
            } else {
                submitQuestion();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gZ;
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        // Request codes match the second argument of the NetEventType built in requestPutQuestion
        // (0) and requestAskDetail (1).
        switch (event.type.requestCode) {
            case 0:
                handlePutQuestionResult(event);
                break;
            case 1:
                handleAskDetailResult(event);
                break;
            default:
                break;
        }
    }

    private void handlePutQuestionResult(NetEvent event) {
        // Cleared before the result is examined, so both success and failure allow another send.
        synchronized (submitLock) {
            submitting = false;
        }
        end();
        switch (event.getResult()) {
            case SUCCESS:
                askList = ((PutQuestionResp) event.type.response).getContent();
                showToast(getString(R.string.KN));
                Util.refreshAskList = true;
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("back_asklist", askList);
                intent.putExtras(bundle);
                // The caller receives result code 121 and the returned AskListInfo under
                // back_asklist.
                setResult(121, intent);
                if (formType == MODE_NEW) {
                    // Clearing the stored draft means a later restore fills an empty box, not the
                    // question already posted.
                    LastingSharedPref.getInstance(this).setSakQuestionSave("");
                }
                finish();
                break;
            case FAILED:
                // On failure the server message is shown and the screen stays open with its text.
                showToast(event.getMessage());
                break;
            default:
                break;
        }
    }

    private void requestPutQuestion() {
        PutQuestionObj putObj = new PutQuestionObj();
        // topic holds the untrimmed text from the last change, or the restored draft of at least
        // 10 characters.
        putObj.setTopic(topic);
        // Request code 0 routes the reply to handlePutQuestionResult.
        DKHelperService.getInstance().putQuestion(putObj, new NetEventType<PutQuestionResp>(
                getEventClass(), 0, PutQuestionResp.class,
                false));
    }

    private void submitQuestion() {
        // A click while a request is pending does nothing.
        if(!submitting) {
            if (isNetworkAvailable()) {
                synchronized (submitLock) {
                    submitting = true;
                }
                showProgress(true);
                requestPutQuestion();

            } else {
                // When offline, submitting stays false, so the user can try again.
                showToast("网络异常，请检查您的网络");
            }
        }
    }

    private void requestAskDetail() {
        PutQuestionObj obj = new PutQuestionObj();
        obj.setTopic(topic);
        obj.setMainTopicId(mainTopicId);
        // Request code 1 routes the reply to handleAskDetailResult.
        DKHelperService.getInstance().addQuestion(obj, new NetEventType<AskDetailResp>(getEventClass(), 1, AskDetailResp.class, false));
    }

    private void handleAskDetailResult(NetEvent event) {
        synchronized (submitLock) {
            submitting = false;
        }
        end();
        switch (event.getResult()) {
            case SUCCESS:
                askDetail = ((AskDetailResp) event.type.response).getContent();
                showToast(getString(R.string.KE));
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("back_askdetail", askDetail);
                intent.putExtras(bundle);
                // Follow-ups return result code 122 with the AskDetailInfo under back_askdetail;
                // no draft is cleared, since this mode saves none.
                setResult(122, intent);
                finish();
                break;
            case FAILED:
                // Failure shows a fixed string rather than the server message.
                showToast(getString(R.string.KD));
                break;
            default:
                break;
        }
    }

    private void submitAskDetail() {
        if(!submitting) {
            if (isNetworkAvailable()) {
                synchronized (submitLock) {
                    submitting = true;
                }
                showProgress(true);
                requestAskDetail();
            } else {
                showToast("网络异常，请检查您的网络");
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 用户行为监测
     */
    private void trackClick(int value) {
        // Values 0 to 3 map to back and send for a new question and for a follow-up, as chosen in
        // onClick; any other value logs nothing.
        switch (value) {
            case 0:  // 我要提问返回
                UtilEvent.onEvent(this, "我要提问-返回");
                break;
            case 1:  // 我要提问发送
                UtilEvent.onEvent(this, "我要提问-发送");
                break;
            case 2:
                UtilEvent.onEvent(this, "追问-返回");
                break;
            case 3:
                UtilEvent.onEvent(this, "追问-发送");
                break;
        }
    }
}
