/*
 * Shows a prompt screen with a masked saved code and an OK button whose action depends on the
 * boolean "from_my_info" intent extra. When the extra is true, the checkbox is made visible, and
 * ticking it logs an event. Pressing OK then stores "1" for both tip preferences if the box is
 * ticked, logs a second event and closes. Otherwise OK opens LoadSuccessGuideInformaionActivity,
 * sets Util.infoGuideShown and closes.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilEvent;
import com.dkhelperpro.R;

public class InformaionPromptActivity extends BaseActivity {
    @InjectView(R.id.aqR) LinearLayout titlebarContainer;

    @InjectView(R.id.aze)
    TextView txtName;

    @InjectView(R.id.iZ)
    CheckBox chk;

    @InjectView(R.id.eP)
    Button btnOk;

    @InjectView(R.id.Je)
    LinearLayout linAll;

    private Context context;
    /**
     * Read by the OK listener only when it is clicked, so assigning it later in initData, after
     * that listener is registered, still takes effect.
     */
    private boolean fromMyInfo = false;

    @Override
    protected int getLayoutId() {
        return R.layout.aG;
    }

    @Override
    protected void initViews() {
        // Fills the @InjectView fields; initData dereferences chk, txtName and btnOk, so it needs
        // them injected first.
        ButterKnife.inject(this);
        setHide(true);
        context = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.eP:
                overlay(LoadSuccessGuideInformaionActivity.class);
                break;
            default:
                break;
        }

    }

    @Override
    protected void initData() {
        // Logs only on a change to checked, not to unchecked, so each re-tick logs again.
        chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sendPromptEvent(0);
                }
            }
        });
        txtName.setText(UtilBusiness.maskAccount(DkHelperAppaction.getInstance().getSavedSecondaryCode()));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromMyInfo) {
                    // The preferences are written only when OK is pressed with the box ticked, not
                    // at the moment it is ticked; an unticked box leaves them unchanged.
                    if (chk.isChecked()) {
                        LastingSharedPref.getInstance(context).setBanTip("1");
                        LastingSharedPref.getInstance(context).setMyInfoTip("1");
                    }
                    sendPromptEvent(1);
                    finish();
                } else {
                    overlay(LoadSuccessGuideInformaionActivity.class);
                    // Set after starting the guide screen and before finishing, in the branch used
                    // when the extra is absent or false.
                    Util.infoGuideShown = true;
                    finish();
                }
            }
        });

        Intent intent = getIntent();
        // A null intent or a missing extra leaves fromMyInfo false.
        if (intent != null) {
            fromMyInfo = intent.getBooleanExtra("from_my_info", false);
        }


        // There is no else branch, so in other cases the checkbox keeps whatever visibility the
        // layout gives it.
        if (fromMyInfo) {
            chk.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flag 0 logs the checkbox event and flag 1 the OK event; any other value logs nothing.
     */
    private void sendPromptEvent(int flag) {
        switch (flag) {
            case 0:
                UtilEvent.onEvent(this, "资料完善浮层-不再提醒");
                break;
            case 1:
                UtilEvent.onEvent(this, "资料完善浮层-好的");
                break;
            default:
                break;
        }
    }


    @Override
    protected void initListeners() {

    }

    @Override
    protected String getPageName() {
        return null;
    }

    // Swallows all key presses, including back, so the prompt can only be left via the button
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
