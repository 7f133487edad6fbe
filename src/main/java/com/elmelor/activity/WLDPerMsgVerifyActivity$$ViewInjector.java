/*
 * Binds the activity's view fields to its inflated layout through ButterKnife. inject looks up
 * each required view by resource id in the source, casts it to the field's type and assigns it on
 * the target. reset sets the same seven fields back to null. The fields listed here must match the
 * @InjectView annotations in the activity one for one.
 */
package com.elmelor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.elmelor.views.RepaymentNoticeView;
import com.elmelor.views.RepaymentNoticeViewNoDelete;
import com.dkhelperpro.R;

public class WLDPerMsgVerifyActivity$$ViewInjector<T extends WLDPerMsgVerifyActivity> implements ButterKnife.Injector<T> {
    /**
     * Each pair of calls reuses the local view variable: it finds the view, which ButterKnife
     * requires to exist, then casts it. The same id and field description go to both calls, so any
     * error names the failing field.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.aqR, "field 'titlebarContainer'");
        target.titlebarContainer = (LinearLayout) finder.castView(view, R.id.aqR, "field 'titlebarContainer'");
        view = finder.findRequiredView(source, R.id.aBO, "field 'wldPhoneNumber'");
        target.wldPhoneNumber = (RepaymentNoticeViewNoDelete) finder.castView(view, R.id.aBO, "field 'wldPhoneNumber'");
        view = finder.findRequiredView(source, R.id.aBP, "field 'wldUserName'");
        target.wldUserName = (RepaymentNoticeViewNoDelete) finder.castView(view, R.id.aBP, "field 'wldUserName'");
        view = finder.findRequiredView(source, R.id.aBM, "field 'wldIdNumber'");
        target.wldIdNumber = (RepaymentNoticeViewNoDelete) finder.castView(view, R.id.aBM, "field 'wldIdNumber'");
        view = finder.findRequiredView(source, R.id.aBN, "field 'wldMarryStatus'");
        target.wldMarryStatus = (RepaymentNoticeView) finder.castView(view, R.id.aBN, "field 'wldMarryStatus'");
        view = finder.findRequiredView(source, R.id.aBL, "field 'wldHomeAddress'");
        target.wldHomeAddress = (RepaymentNoticeView) finder.castView(view, R.id.aBL, "field 'wldHomeAddress'");
        view = finder.findRequiredView(source, R.id.aBK, "field 'wldBtnSave'");
        target.wldBtnSave = (Button) finder.castView(view, R.id.aBK, "field 'wldBtnSave'");
    }

    /**
     * Clears every field that inject set, so the target keeps no references to the views after
     * reset.
     */
    @Override public void reset(T target) {
        target.titlebarContainer = null;
        target.wldPhoneNumber = null;
        target.wldUserName = null;
        target.wldIdNumber = null;
        target.wldMarryStatus = null;
        target.wldHomeAddress = null;
        target.wldBtnSave = null;
    }
}
