/*
 * ButterKnife injector for MyLoanProgressCheckDetailActivity. inject() looks up sixteen views by
 * id in the source and stores them in the activity's package-private fields, and reset() sets the
 * same sixteen fields back to null. It mirrors the @InjectView annotations on those fields and
 * runs when the activity calls ButterKnife.inject(this) in initViews().
 */
package com.elmelor.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dkhelperpro.R;

/**
 * The type parameter lets the same injector fill the activity or any subclass, since it only
 * writes fields declared on MyLoanProgressCheckDetailActivity.
 */
public class MyLoanProgressCheckDetailActivity$$ViewInjector<T extends com.elmelor.activity.MyLoanProgressCheckDetailActivity> implements ButterKnife.Injector<T> {

  /**
   * Each lookup uses findRequiredView, which fails with an error naming the field when the id is
   * absent from the source. castView fails if the found view is not of the expected widget type.
   * The quoted field text is used only in those error messages.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    // The ids here must match the @InjectView ids on the activity's fields, or a field gets a
    // different view than its annotation names.
    target.titlebarContainer = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.aqR, "field 'titlebarContainer'"), R.id.aqR, "field 'titlebarContainer'");
    target.imgStatusIcon = (ImageView) finder.castView(finder.findRequiredView(source, R.id.ET, "field 'imgStatusIcon'"), R.id.ET, "field 'imgStatusIcon'");
    target.txtStatus = (TextView) finder.castView(finder.findRequiredView(source, R.id.azz, "field 'txtStatus'"), R.id.azz, "field 'txtStatus'");
    target.txtApplyTime = (TextView) finder.castView(finder.findRequiredView(source, R.id.ayF, "field 'txtApplyTime'"), R.id.ayF, "field 'txtApplyTime'");
    target.relGo = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.acF, "field 'relGo'"), R.id.acF, "field 'relGo'");
    target.btnProgressCheck = (Button) finder.castView(finder.findRequiredView(source, R.id.eX, "field 'btnProgressCheck'"), R.id.eX, "field 'btnProgressCheck'");
    target.linOne = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.Jr, "field 'linOne'"), R.id.Jr, "field 'linOne'");
    target.txtProgressCheck = (TextView) finder.castView(finder.findRequiredView(source, R.id.azs, "field 'txtProgressCheck'"), R.id.azs, "field 'txtProgressCheck'");
    target.txtPhoneProgressCheck = (TextView) finder.castView(finder.findRequiredView(source, R.id.azo, "field 'txtPhoneProgressCheck'"), R.id.azo, "field 'txtPhoneProgressCheck'");
    target.txtLineProgressCheck = (TextView) finder.castView(finder.findRequiredView(source, R.id.ayW, "field 'txtLineProgressCheck'"), R.id.ayW, "field 'txtLineProgressCheck'");
    target.relMore = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.acN, "field 'relMore'"), R.id.acN, "field 'relMore'");
    target.baseImageChange = (ImageView) finder.castView(finder.findRequiredView(source, R.id.bQ, "field 'baseImageChange'"), R.id.bQ, "field 'baseImageChange'");
    target.baseTextview = (TextView) finder.castView(finder.findRequiredView(source, R.id.bU, "field 'baseTextview'"), R.id.bU, "field 'baseTextview'");
    target.btnFresh = (Button) finder.castView(finder.findRequiredView(source, R.id.er, "field 'btnFresh'"), R.id.er, "field 'btnFresh'");
    target.netErrorReload = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.Ts, "field 'netErrorReload'"), R.id.Ts, "field 'netErrorReload'");
    target.linAll = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.Je, "field 'linAll'"), R.id.Je, "field 'linAll'");
  }

  /**
   * Drops every view reference, so after reset any use of these fields gets null.
   */
  @Override public void reset(T target) {
    target.titlebarContainer = null;
    target.imgStatusIcon = null;
    target.txtStatus = null;
    target.txtApplyTime = null;
    target.relGo = null;
    target.btnProgressCheck = null;
    target.linOne = null;
    target.txtProgressCheck = null;
    target.txtPhoneProgressCheck = null;
    target.txtLineProgressCheck = null;
    target.relMore = null;
    target.baseImageChange = null;
    target.baseTextview = null;
    target.btnFresh = null;
    target.netErrorReload = null;
    target.linAll = null;
  }
}
