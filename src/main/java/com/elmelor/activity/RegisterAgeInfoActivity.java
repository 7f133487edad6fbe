/*
 * Asks for the user's age after sign-up and saves it with the job and card values passed in
 * through the starting Intent. The confirm button stays disabled until the age field has text.
 * Confirming rejects values starting with "0", then writes a JSON object of token, job, card and
 * age to LastingSharedPref, starts MyInfoService and closes. Skipping saves job and card with an
 * empty age only when at least one of them is present, and closes either way. The back key is
 * consumed, so the screen is left only through these two buttons.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elmelor.data.LastingSharedPref;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.service.MyInfoService;
import com.dkhelperpro.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册成功之后，我的信息补充页面-年龄
 */

public class RegisterAgeInfoActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout skipLayout;
    private Button confirmButton;
    private EditText ageEdit;
    /**
     * jobValue and cardValue come from the Intent and may be null; ageValue mirrors the field text
     * and is cleared on skip.
     */
    private String ageValue,jobValue,cardValue;
    @Override
    protected void initViews() {
        // 取出跳转的值
        Intent intent =getIntent();
        // Missing extras leave jobValue and cardValue null; saveMyInfo then writes them as empty
        // strings.
        if (intent != null){
            jobValue = intent.getStringExtra("job");
            cardValue = intent.getStringExtra("card");
        }
        skipLayout = (RelativeLayout) findViewById(R.id.agQ);
        ageEdit = (EditText) findViewById(R.id.sJ);
        confirmButton = (Button) findViewById(R.id.eg);
    }

    TextWatcher ageWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Keeps ageValue in step with the field and enables confirm only while the field is
            // non-empty.
            ageValue = s.toString();
            if (!TextUtils.isEmpty(ageValue)){
                confirmButton.setEnabled(true);
            }else{
                confirmButton.setEnabled(false);
            }
        }
    };

    @Override
    protected void initData() {
        skipLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        ageEdit.addTextChangedListener(ageWatcher);
        ageEdit.setFocusable(true);
        ageEdit.setFocusableInTouchMode(true);
        ageEdit.requestFocus();
        // Starts disabled because the watcher runs only on later edits.
        confirmButton.setEnabled(false);
    }

    @Override
    protected void initListeners() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.ng;
    }

    @Override
    protected String getPageName() {
        return "注册成功-我的年龄";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.agQ:
                // With neither job nor card there is nothing to save, so skipping just closes.
                // Otherwise age is cleared so it is stored as an empty string.
                if (!TextUtils.isEmpty(jobValue)||!TextUtils.isEmpty(cardValue)){
                    ageValue = null;
                    // 跳过时不保存年龄，只保存工作和信用卡信息
                    saveMyInfo();
                    startService(MyInfoService
                            .getStartIntent(getApplicationContext()));
                }
                finish();
                DKHelperUpload.reportEvent("年龄填写页", "跳过");
                break;
            case R.id.eg:
                if (!TextUtils.isEmpty(ageValue)){
                    // Any value starting with 0 is rejected, e.g. "0" and "07"; other text is
                    // accepted as typed.
                    if (ageValue.startsWith("0")||ageValue.equals("0")){
                        showToast("年龄格式不正确");
                    }else{
                        Toast toast = Toast.makeText(this,R.string.Do, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        // 通知服务端保存年龄信息
                        saveMyInfo();
                        startService(MyInfoService
                                .getStartIntent(getApplicationContext()));
                        finish();
                        DKHelperUpload.reportEvent("年龄填写页", "完成");
                    }

                }else{
                    showToast("年龄不能为空");
                }
                break;

        }
    }

    /**
     * 将工作、信用卡和年龄信息拼接成JSON保存到本地
     */
    private void saveMyInfo() {
        try {

            String token = LastingSharedPref.getInstance(RegisterAgeInfoActivity.this).getLandToken();
            // Nothing is saved without a login token. A null job, card or age is written as an
            // empty string, so all four keys are always present.
            if (!TextUtils.isEmpty(token)) {
                JSONObject myInfoJson = new JSONObject();
                myInfoJson.put("token", token);
                myInfoJson.put(
                        "job",
                        jobValue == null ? ""
                                : jobValue);
                myInfoJson.put(
                        "card",
                        cardValue == null ? ""
                                : cardValue);
                myInfoJson.put(
                        "age",
                        ageValue == null ? ""
                                : ageValue);

                String myInfo = myInfoJson.toString();

                if (!TextUtils.isEmpty(myInfo)) {
                    LastingSharedPref.getInstance(RegisterAgeInfoActivity.this)
                            .setMyInfo(myInfo);
                }
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }
    // 禁用回退键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it never reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
