package com.elmelor.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.elmelor.activity.VerifyLoanAssessmentActivity;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.utils.NetWorkHelper;
import com.elmelor.utils.UtilToast;
import com.dkhelperpro.R;

/**
 * Bottom popup for one of three card-auth forms, chosen by layoutType 0, 1 or 2. The activity
 * passed in must be a VerifyLoanAssessmentActivity, because binding for types 1 and 2, the dismiss
 * listener and every click handler cast to it.
 */
public class PopWindowAuthCard implements View.OnClickListener {

    private PopupWindow popupWindow;
    private int layoutType;
    private Activity activity;
    private ImageView closeImageType0;
    private ImageView closeImageType1;
    private ImageView closeImageType2;
    private EditText inputFieldType0;
    private EditText inputFieldType1;
    private EditText inputFieldType2a;
    private EditText inputFieldType2b;
    private Button submitButtonType0;
    private Button submitButtonType1;
    private Button submitButtonType2;
    private ImageView photoImageType1;
    private ImageView photoImageType2;
    /**
     * Holds the image shown in the type 1 or type 2 photo view. It is recycled and set to null
     * when the popup is dismissed, so it must not be drawn after that.
     */
    private Bitmap cardBitmap;
    /**
     * Only dismiss() sets this, and nothing clears it. Any other way the popup closes, such as the
     * back key, leaves it false, and that lets the dismiss listener offer a retry.
     */
    private boolean dismissedByUser = false;

    public PopWindowAuthCard(Activity activity, int layoutType) {
        this.activity = activity;
        this.layoutType = layoutType;
    }

    /**
     * Does nothing when layoutType is not 0, 1 or 2. Views are bound only after showAtLocation, so
     * the photo, input and button fields stay null until show() has run.
     */
    public void show(View view) {
        int layoutId = getLayoutId();
        if (layoutId != -1) {
            View popupView = LayoutInflater.from(activity).inflate(layoutId, null);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setAnimationStyle(R.style.v);
            popupWindow.setFocusable(true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            bindViews(popupView);
            // Dims the activity to 30% alpha while the popup is up. The dismiss listener sets it
            // back to 1.0.
            setWindowAlpha(0.3f);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    activity.getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setWindowAlpha(1.0f);
                        }
                    }, 300L);

                    // The bitmap is released on every close, whether it came from bindViews or
                    // showBase64Image.
                    if (cardBitmap != null) {
                        cardBitmap.recycle();
                        cardBitmap = null;
                    }

                    // The retry dialog appears only above API 22, and only when the popup closed
                    // without going through dismiss(). A submit calls dismiss(), so it never
                    // triggers the dialog.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && !dismissedByUser) {
                        ((VerifyLoanAssessmentActivity) activity).showRetryDialog(layoutType);
                    }
                }
            });
        }
    }

    /**
     * Maps layoutType to its layout. Any other value gives -1, which show() treats as nothing to
     * show.
     */
    private int getLayoutId() {
        int resId = -1;
        switch (layoutType) {
            case 0:
                resId = R.layout.kS;
                break;

            case 1:
                resId = R.layout.kQ;
                break;

            case 2:
                resId = R.layout.kT;
                break;
        }
        return resId;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Only exactly 1.0f clears FLAG_DIM_BEHIND. Any other alpha adds it, including values close to
     * 1.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        if (alpha == 1.0f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(layoutParams);
    }

    /**
     * Binds only the views of the current layoutType, and the fields of the other types stay null.
     * Each submit button keeps the enabled state from its layout until the text first changes.
     */
    private void bindViews(View view) {
        switch (layoutType) {
            case 0:
                closeImageType0 = (ImageView) view.findViewById(R.id.Gp);
                closeImageType0.setOnClickListener(this);

                inputFieldType0 = (EditText) view.findViewById(R.id.tj);

                submitButtonType0 = (Button) view.findViewById(R.id.dY);
                submitButtonType0.setOnClickListener(this);

                inputFieldType0.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        updateSubmitButton();
                    }
                });
                break;

            case 1:
                closeImageType1 = (ImageView) view.findViewById(R.id.Go);
                closeImageType1.setOnClickListener(this);

                photoImageType1 = (ImageView) view.findViewById(R.id.Ib);
                photoImageType1.setOnClickListener(this);
                // Shows the image the activity already holds. A code that fails to decode leaves
                // the layout's default image in place.
                cardBitmap = decodeBase64Bitmap(((VerifyLoanAssessmentActivity) activity).getImageCode());
                if (null != cardBitmap) {
                    photoImageType1.setImageBitmap(cardBitmap);
                }

                submitButtonType1 = (Button) view.findViewById(R.id.dW);
                submitButtonType1.setOnClickListener(this);

                inputFieldType1 = (EditText) view.findViewById(R.id.tf);

                inputFieldType1.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (!TextUtils.isEmpty(s.toString())) {
                            submitButtonType1.setEnabled(true);
                        } else {
                            submitButtonType1.setEnabled(false);
                        }
                    }
                });
                break;

            case 2:
                closeImageType2 = (ImageView) view.findViewById(R.id.Gq);
                closeImageType2.setOnClickListener(this);

                inputFieldType2a = (EditText) view.findViewById(R.id.tk);
                inputFieldType2b = (EditText) view.findViewById(R.id.th);

                photoImageType2 = (ImageView) view.findViewById(R.id.Ia);
                photoImageType2.setOnClickListener(this);
                cardBitmap = decodeBase64Bitmap(((VerifyLoanAssessmentActivity) activity).getImageCode());
                if (null != cardBitmap) {
                    photoImageType2.setImageBitmap(cardBitmap);
                }

                submitButtonType2 = (Button) view.findViewById(R.id.eb);
                submitButtonType2.setOnClickListener(this);
                // Both type 2 watchers read both fields. The button is enabled only while neither
                // field is empty, whichever field was just edited.
                inputFieldType2a.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String inputField2a = inputFieldType2a.getText().toString();
                        String inputField2b = inputFieldType2b.getText().toString();
                        boolean isOkEnable = !TextUtils.isEmpty(inputField2a) && !TextUtils.isEmpty(inputField2b);

                        submitButtonType2.setEnabled(isOkEnable);
                    }
                });
                inputFieldType2b.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String inputField2a = inputFieldType2a.getText().toString();
                        String inputField2b = inputFieldType2b.getText().toString();
                        boolean isOkEnable = !TextUtils.isEmpty(inputField2a) && !TextUtils.isEmpty(inputField2b);

                        submitButtonType2.setEnabled(isOkEnable);
                    }
                });
                break;
        }
    }

    /**
     * Replaces the photo, for example after a new image arrives. It must be called after show(),
     * since the photo views are bound there. A string that fails to decode leaves the current
     * image, and for type 0 the bitmap is decoded but shown nowhere.
     */
    public void showBase64Image(String imageBase64Str) {
        cardBitmap = decodeBase64Bitmap(imageBase64Str);
        if (null != cardBitmap) {
            if (layoutType == 1) {
                photoImageType1.setImageBitmap(cardBitmap);
            } else if (layoutType == 2) {
                photoImageType2.setImageBitmap(cardBitmap);
            }
        }
    }

    private void updateSubmitButton() {
        boolean isOkEnable = !TextUtils.isEmpty(inputFieldType0.getText().toString());
        submitButtonType0.setEnabled(isOkEnable);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            dismissedByUser = true;
            popupWindow.dismiss();
        }
    }

    /**
     * Returns null instead of throwing. Any exception from Base64 or image decoding is caught, and
     * BitmapFactory itself returns null for bytes that are not an image.
     */
    private Bitmap decodeBase64Bitmap(String imageBase64Str) {
        Bitmap bitmap = null;
        try {
            byte[] buffer = Base64.decode(imageBase64Str, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Go:
            case R.id.Gp:
            case R.id.Gq:
                // close buttons
                ((VerifyLoanAssessmentActivity)activity).showExitDialog();
                break;

            case R.id.Ib:
            case R.id.Ia:
                // tap on the image to request a new one
                ((VerifyLoanAssessmentActivity) activity).requestCardByType("0");
                break;

            case R.id.dW:
                // When offline, only a toast is shown and the popup stays open, so the typed input
                // is kept.
                if (!NetWorkHelper.isNetworkAvailable(activity)) {
                    UtilToast.showToast(DkHelperAppaction.getInstance(),
                            activity.getString(R.string.yJ),
                            UtilToast.durationShort);
                } else {
                    String serverPwd = inputFieldType1.getText().toString();
                    ((VerifyLoanAssessmentActivity) activity).requestCardAuth(serverPwd, null);
                    // Closing through dismiss() marks the close as user-driven, so no retry dialog
                    // follows the request.
                    dismiss();
                }

                break;

            case R.id.dY:
                if (!NetWorkHelper.isNetworkAvailable(activity)) {
                    UtilToast.showToast(DkHelperAppaction.getInstance(),
                            activity.getString(R.string.yJ),
                            UtilToast.durationShort);
                } else {
                    // Type 0 sends its text as the second argument with the first null. Type 1
                    // does the reverse.
                    String featureString = inputFieldType0.getText().toString();
                    ((VerifyLoanAssessmentActivity) activity).requestCardAuth(null, featureString);
                    dismiss();
                }

                break;

            case R.id.eb:
                if (!NetWorkHelper.isNetworkAvailable(activity)) {
                    UtilToast.showToast(DkHelperAppaction.getInstance(),
                            activity.getString(R.string.yJ),
                            UtilToast.durationShort);
                } else {
                    // The argument order does not follow the field suffixes: the 2b field goes
                    // first and the 2a field second.
                    String idCode = inputFieldType2b.getText().toString();
                    String cardPhoto = inputFieldType2a.getText().toString();
                    ((VerifyLoanAssessmentActivity) activity).requestCardAuth(idCode, cardPhoto);
                    dismiss();
                }
                break;
        }
    }
}
