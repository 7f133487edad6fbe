/*
 * Shows a bank card image from a file path next to an editable, prefilled card number, and returns
 * the number once the user confirms. Callers launch it from an activity or a fragment with the
 * image path and number as extras. The confirm button is enabled only while the field holds text;
 * pressing it sends the current text back under resultParamCardNo and closes the screen.
 */
package com.elmelor.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.elmelor.views.BankCardClearEditText;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class XYConfirmCardNoActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Input extras written by both launchers and read back in readIntentExtras.
     */
    public static final String argParamCardNo = "arg_param_card_no";
    public static final String argParamCardImagePath = "arg_param_card_image_path";
    /**
     * Result extra holding the number as the user left it, which may differ from the one passed
     * in.
     */
    public static final String resultParamCardNo = "result_param_card_no";

    private ImageView cardImageView;
    private BankCardClearEditText cardNoEditText;
    private Button confirmButton;

    private String cardImagePath;
    private String cardNo;

    public static void start(Activity context, String cardImagePath, String cardNo, int requestCode) {
        Intent intent = new Intent(context, XYConfirmCardNoActivity.class);
        intent.putExtra(argParamCardImagePath, cardImagePath);
        intent.putExtra(argParamCardNo, cardNo);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts from a fragment, so the result goes to that fragment rather than its host activity.
     */
    public static void startFromFragment(Fragment fragment, String cardImagePath, String cardNo, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), XYConfirmCardNoActivity.class);
        intent.putExtra(argParamCardImagePath, cardImagePath);
        intent.putExtra(argParamCardNo, cardNo);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initViews() {
        cardImageView = (ImageView) findViewById(R.id.Gj);
        cardNoEditText = (BankCardClearEditText) findViewById(R.id.tg);
        confirmButton = (Button) findViewById(R.id.eL);
    }

    @Override
    protected void initData() {
        setTitle(this.getString(R.string.Js));
        this.setRightStutesBtn(false, false, 0, "");


        readIntentExtras();

        ImageLoader.getInstance().displayImage(Uri.fromFile(new File(cardImagePath)).toString(), cardImageView);
        cardNoEditText.setText(cardNo);
        // Puts the cursor at the end of the prefilled number so editing starts from there.
        cardNoEditText.setSelection(cardNoEditText.getText().length());
        // Sets the starting button state, because the text set above goes in before the watcher is
        // attached.
        updateConfirmButton();
        cardNoEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked after every edit; clearing the field disables confirm until text is
                // entered again.
                updateConfirmButton();
            }
        });
        setListeners();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // With no intent, both fields stay null.
        if (intent != null) {
            cardImagePath = intent.getStringExtra(argParamCardImagePath);
            cardNo = intent.getStringExtra(argParamCardNo);
        }
    }


    @Override
    protected void initListeners() {

    }

    private void setListeners() {
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.be;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.eL:
                Intent intent = new Intent();
                // Sends the field's current text, not the cardNo extra.
                intent.putExtra(resultParamCardNo, cardNoEditText.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void updateConfirmButton() {
        confirmButton.setEnabled(!TextUtils.isEmpty(cardNoEditText.getText().toString()));
    }

    @Override
    protected String getPageName() {
        return getString(R.string.zH);
    }
}
