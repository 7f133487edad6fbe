package com.elmelor.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.activity.VerifyLoanAssessmentActivity;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.utils.NetWorkHelper;
import com.elmelor.utils.UtilToast;
import com.dkhelperpro.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Bottom popup for the identity-auth steps, layoutType 0 to 5. Types 2 and 3 share one layout and
 * differ only in a hint line. The activity must be a VerifyLoanAssessmentActivity, because show(),
 * the dismiss listener and the handlers cast to it.
 */
public class PopWindowAuthIdentity implements View.OnClickListener {

    private PopupWindow popupWindow;
    private int layoutType;
    private Activity activity;
    private EditText inputFieldType1;
    private EditText inputFieldType2;
    private EditText inputFieldType4;
    private EditText inputFieldType5;
    private Button submitButtonType1;
    private Button submitButtonType2;
    private Button submitButtonType4;
    private Button submitButtonType5;
    /**
     * Only the five-argument constructor sets these. With the other constructor they stay null,
     * and the type 4 title line is then hidden.
     */
    private String titleText;
    private String smsBody;
    private String smsNumber;
    private boolean dismissedByUser = false;

    public PopWindowAuthIdentity(Activity activity, int layoutType) {
        this.activity = activity;
        this.layoutType = layoutType;
    }

    public PopWindowAuthIdentity(Activity activity, int layoutType, String titleText, String smsBody, String smsNumber) {
        this.activity = activity;
        this.layoutType = layoutType;
        this.titleText = titleText;
        this.smsBody = smsBody;
        this.smsNumber = smsNumber;
    }

    public void show(View view) {
        int layoutId = getLayoutId();
        if (layoutId != -1) {
            View popupView = LayoutInflater.from(activity).inflate(layoutId, null);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Type 0 is the only popup that closes on an outside tap. A background is set because
            // on older platform versions PopupWindow handles outside touches and the back key
            // itself only when it has one.
            if (layoutType == 0) {
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
            } else {
                popupWindow.setOutsideTouchable(false);
            }


            popupWindow.setAnimationStyle(R.style.v);
            popupWindow.setFocusable(true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            bindViews(popupView);
            setWindowAlpha(0.3f);

            ((VerifyLoanAssessmentActivity) activity).showProgress();
            ((VerifyLoanAssessmentActivity) activity).setHideProgress(true);

            // Undoes what show() set up: the window alpha, and the progress that show() turned on
            // together with setHideProgress(true).
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    activity.getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setWindowAlpha(1.0f);
                        }
                    }, 300L);
                    ((VerifyLoanAssessmentActivity) activity).dismissProgress();
                    ((VerifyLoanAssessmentActivity) activity).setHideProgress(false);

                    // Type 0 never brings up the retry dialog. The other types do so above API 22
                    // when closed without dismiss().
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && !dismissedByUser
                            && layoutType != 0) {
                        ((VerifyLoanAssessmentActivity) activity).showRetryDialog(layoutType);
                    }
                }
            });
        }
    }

    /**
     * Starts from the shared layout used by types 2 and 3. Types 0, 1, 4 and 5 get their own
     * layouts, and any other value yields -1, so show() does nothing.
     */
    private int getLayoutId() {
        int resId = R.layout.lc;
        switch (layoutType) {
            case 2:
            case 3:
                break;

            case 1:
                resId = R.layout.kX;
                break;

            case 0:
                resId = R.layout.kY;
                break;

            case 5:
                resId = R.layout.le;
                break;

            case 4:
                resId = R.layout.li;
                break;

            default:
                resId = -1;
                break;
        }
        return resId;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        // Only exactly 1.0f clears FLAG_DIM_BEHIND. Any other alpha adds it.
        if (alpha == 1.0f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(layoutParams);
    }

    /**
     * Binds only the views of the current type, and the fields of the other types stay null. Types
     * 2 and 3 share submitButtonType2 and inputFieldType2.
     */
    private void bindViews(View view) {
        switch (layoutType) {
            case 1:
                ImageView closeType1 = (ImageView) view.findViewById(R.id.Gr);
                closeType1.setOnClickListener(this);

                submitButtonType1 = (Button) view.findViewById(R.id.ey);
                submitButtonType1.setOnClickListener(this);

                inputFieldType1 = (EditText) view.findViewById(R.id.tK);
                // Sets the initial enabled state before the watcher is attached, so the button
                // matches any text already in the field. The other types keep the layout's initial
                // state until the first edit.
                updateSubmitButtonType1();
                inputFieldType1.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        updateSubmitButtonType1();
                    }
                });
                // setFilters replaces any filters from the layout XML, including a maxLength set
                // there.
                applyInputFilter(inputFieldType1);
                break;

            case 2:
                ImageView closeType2 = (ImageView) view.findViewById(R.id.Gs);
                closeType2.setOnClickListener(this);

                TextView hintType2 = (TextView) view.findViewById(R.id.axg);
                // The hint line is the only visible difference between types 2 and 3, so each case
                // sets its visibility explicitly.
                hintType2.setVisibility(View.GONE);

                submitButtonType2 = (Button) view.findViewById(R.id.eB);
                submitButtonType2.setOnClickListener(this);

                inputFieldType2 = (EditText) view.findViewById(R.id.tN);

                inputFieldType2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        updateSubmitButtonType2();
                    }
                });
                break;

            case 3:
                ImageView closeType3 = (ImageView) view.findViewById(R.id.Gs);
                closeType3.setOnClickListener(this);

                submitButtonType2 = (Button) view.findViewById(R.id.eB);
                submitButtonType2.setOnClickListener(this);

                TextView hintType3 = (TextView) view.findViewById(R.id.axg);
                hintType3.setVisibility(View.VISIBLE);

                inputFieldType2 = (EditText) view.findViewById(R.id.tN);
                inputFieldType2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        updateSubmitButtonType2();
                    }
                });
                break;

            case 4:
                ImageView closeType4 = (ImageView) view.findViewById(R.id.Gu);
                closeType4.setOnClickListener(this);

                TextView titleType4 = (TextView) view.findViewById(R.id.awZ);
                // The title is prefixed with a bullet and hidden when null or empty.
                if (!TextUtils.isEmpty(titleText)) {
                    titleType4.setText("• " + titleText);
                    titleType4.setVisibility(View.VISIBLE);
                } else {
                    titleType4.setVisibility(View.GONE);
                }

                submitButtonType4 = (Button) view.findViewById(R.id.eE);
                submitButtonType4.setOnClickListener(this);

                TextView smsLinkType4 = (TextView) view.findViewById(R.id.awW);
                smsLinkType4.setOnClickListener(this);
                TextPaint smsLinkPaint = smsLinkType4.getPaint();
                // setFlags replaces all paint flags with the underline alone, so anti-aliasing has
                // to be switched back on afterwards. Swapping these two lines would drop it.
                smsLinkPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
                smsLinkPaint.setAntiAlias(true);

                inputFieldType4 = (EditText) view.findViewById(R.id.tP);
                inputFieldType4.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        updateSubmitButtonType4();
                    }
                });
                break;
            case 5:
                ImageView closeType5 = (ImageView) view.findViewById(R.id.Gv);
                closeType5.setOnClickListener(this);

                TextView helpLinkType5 = (TextView) view.findViewById(R.id.auR);
                TextPaint helpLinkPaint = helpLinkType5.getPaint();
                helpLinkPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
                // Same order as type 4: underline first, then anti-aliasing added back.
                helpLinkPaint.setAntiAlias(true);
                helpLinkType5.setOnClickListener(this);

                submitButtonType5 = (Button) view.findViewById(R.id.eK);
                submitButtonType5.setOnClickListener(this);

                inputFieldType5 = (EditText) view.findViewById(R.id.tW);
                inputFieldType5.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        updateSubmitButtonType5();
                    }
                });
                break;

            case 0:
                RelativeLayout backgroundLayout = (RelativeLayout) view.findViewById(R.id.aht);
                backgroundLayout.setOnClickListener(this);

                RelativeLayout contentLayout = (RelativeLayout) view.findViewById(R.id.ahs);
                // Setting even a null listener makes this view clickable, so taps on it are
                // consumed here instead of falling through to views behind it.
                contentLayout.setOnClickListener(null);

                Button okButton = (Button) view.findViewById(R.id.fn);
                okButton.setOnClickListener(this);

                ImageView call10086Button = (ImageView) view.findViewById(R.id.GV);
                call10086Button.setOnClickListener(this);

                ImageView call10010Button = (ImageView) view.findViewById(R.id.HU);
                call10010Button.setOnClickListener(this);

                ImageView call10001Button = (ImageView) view.findViewById(R.id.HO);
                call10001Button.setOnClickListener(this);
                break;
        }
    }

    /**
     * Rejects any insertion that contains a character from the set below, then caps the field at
     * 22 characters. Only the inserted text is checked, never what is already in the field.
     */
    public static void applyInputFilter(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // reject input containing special characters
                String specialChars = "[ `~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                // The pattern is compiled again on every insertion, whether typed or pasted.
                Pattern pattern = Pattern.compile(specialChars);
                Matcher matcher = pattern.matcher(source.toString());
                // Returning "" drops the whole inserted chunk, and null keeps it as typed. Pasting
                // "ab c" inserts nothing because the space is in the set, while "abc" goes in.
                return matcher.find() ? "" : null;
            }
        }, new InputFilter.LengthFilter(22)});
    }

    private void updateSubmitButtonType1() {
        boolean isOkEnable = !TextUtils.isEmpty(inputFieldType1.getText().toString());
        submitButtonType1.setEnabled(isOkEnable);
    }

    private void updateSubmitButtonType2() {
        boolean isOkEnable = !TextUtils.isEmpty(inputFieldType2.getText().toString());
        submitButtonType2.setEnabled(isOkEnable);
    }

    private void updateSubmitButtonType4() {
        boolean isOkEnable = !TextUtils.isEmpty(inputFieldType4.getText().toString());
        submitButtonType4.setEnabled(isOkEnable);
    }

    private void updateSubmitButtonType5() {
        boolean isOkEnable = !TextUtils.isEmpty(inputFieldType5.getText().toString());
        submitButtonType5.setEnabled(isOkEnable);
    }

    /**
     * Marks the close as user-driven, so the dismiss listener shows no retry dialog. Later closes
     * of the same instance inherit this.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            dismissedByUser = true;
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Gu:
            case R.id.Gr:
            case R.id.Gs:
            case R.id.Gv:
                // close buttons
                ((VerifyLoanAssessmentActivity)activity).showExitDialog();
                break;

            // Both the background tap and the OK button only close the popup.
            case R.id.aht:
                dismiss();
                break;

            case R.id.fn:
                dismiss();
                break;

            // Each of these three buttons closes the popup first and then dials its own fixed
            // number.
            case R.id.GV:
                dismiss();
                callNumber("10086");
                break;
            case R.id.HU:
                dismiss();
                callNumber("10010");
                break;
            case R.id.HO:
                dismiss();
                callNumber("10001");
                break;

            // Type 1 hands its text to the activity through setServerPwd and calls
            // requestIdentityAuth with both arguments null.
            case R.id.ey:
                // When offline, only a toast is shown and the popup stays open.
                if (!NetWorkHelper.isNetworkAvailable(activity)) {
                    UtilToast.showToast(DkHelperAppaction.getInstance(), activity.getString(R.string.yJ),
                            UtilToast.durationShort);
                } else {
                    ((VerifyLoanAssessmentActivity) activity).setServerPwd(inputFieldType1.getText().toString());
                    ((VerifyLoanAssessmentActivity) activity).requestIdentityAuth(null, null);
                    dismiss();
                }
                break;

            case R.id.eE:
                if (!NetWorkHelper.isNetworkAvailable(activity)) {
                    UtilToast.showToast(DkHelperAppaction.getInstance(), activity.getString(R.string.yJ),
                            UtilToast.durationShort);
                } else {
                    // Types 2, 3 and 4 send their text as the first argument. Type 5 sends it as
                    // the second.
                    String serverPwd4 = inputFieldType4.getText().toString();
                    ((VerifyLoanAssessmentActivity) activity).requestIdentityAuth(serverPwd4, null);
                    dismiss();
                }
                break;

            case R.id.eB:
                if (!NetWorkHelper.isNetworkAvailable(activity)) {
                    UtilToast.showToast(DkHelperAppaction.getInstance(), activity.getString(R.string.yJ),
                            UtilToast.durationShort);
                } else {
                    String serverPwd2 = inputFieldType2.getText().toString();
                    ((VerifyLoanAssessmentActivity) activity).requestIdentityAuth(serverPwd2, null);
                    dismiss();
                }
                break;

            case R.id.eK:
                if (!NetWorkHelper.isNetworkAvailable(activity)) {
                    UtilToast.showToast(DkHelperAppaction.getInstance(), activity.getString(R.string.yJ),
                            UtilToast.durationShort);
                } else {
                    String serverPwd5 = inputFieldType5.getText().toString();
                    ((VerifyLoanAssessmentActivity) activity).requestIdentityAuth(null, serverPwd5);
                    dismiss();
                }
                break;

            case R.id.awW:
                // open the SMS app with a prepared message
                try {
                    // If no app can take the smsto URI, or the start fails for another reason, the
                    // exception is swallowed and the popup stays open.
                    Uri smsToUri = Uri.parse("smsto:" + smsNumber);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    intent.putExtra("sms_body", smsBody);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    // do nothing.
                }
                break;

            case R.id.auR:
                // open the help page in a browser
                try {
                    // Any failure to open the help page is swallowed in the same way.
                    Uri helpUri = Uri.parse(activity.getString(R.string.cF));
                    Intent intent = new Intent(Intent.ACTION_VIEW, helpUri);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    // do nothing.
                }
                break;
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number, so it needs no CALL_PHONE permission.
     */
    private void callNumber(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri dataUri = Uri.parse("tel:" + number);
        intent.setData(dataUri);
        activity.startActivity(intent);
    }
}
