/*
 * Binds each view field of the loan progress activity to its layout view, and clears those fields
 * again. inject looks up one id at a time and fails on the first id that is missing. It casts each
 * view to the field's declared type and writes it straight into the activity's field. reset sets
 * the same fields back to null. ButterKnife finds this class from the activity's class name, so
 * the ids here must match the activity's @InjectView fields, and those fields must stay
 * non-private for these assignments to compile.
 */
package com.elmelor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dkhelperpro.R;

/**
 * The type bound T lets this injector serve subclasses of the activity too, since every assignment
 * goes through fields that T inherits.
 */
public class MyLoanProgressCheckDetailNewActivity$$ViewInjector<T extends com.elmelor.activity.MyLoanProgressCheckDetailNewActivity> implements ButterKnife.Injector<T> {
  /**
   * source is the object the views are searched in, and finder decides how that search runs, so
   * the same code works for an activity or a view root. Bindings run in field order. If an id is
   * missing, the exception leaves the earlier fields already set and the later ones untouched.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and the cast on the following line consumes each value
    // it holds.
    View view;
    // findRequiredView throws if no view carries this id. The quoted field text is used only to
    // name the field in that error.
    view = finder.findRequiredView(source, R.id.aqR, "field 'titlebarContainer'");
    // castView returns the type the field expects. A view of another class fails here at bind
    // time, with an error that names the field, rather than later at first use.
    target.titlebarContainer = finder.castView(view, R.id.aqR, "field 'titlebarContainer'");
    view = finder.findRequiredView(source, R.id.ET, "field 'imgStatusIcon'");
    target.imgStatusIcon = finder.castView(view, R.id.ET, "field 'imgStatusIcon'");
    view = finder.findRequiredView(source, R.id.azz, "field 'txtStatus'");
    target.txtStatus = finder.castView(view, R.id.azz, "field 'txtStatus'");
    view = finder.findRequiredView(source, R.id.ayF, "field 'txtApplyTime'");
    target.txtApplyTime = finder.castView(view, R.id.ayF, "field 'txtApplyTime'");
    view = finder.findRequiredView(source, R.id.acA, "field 'relClose'");
    target.relClose = finder.castView(view, R.id.acA, "field 'relClose'");
    view = finder.findRequiredView(source, R.id.Jq, "field 'linNoClose'");
    target.linNoClose = finder.castView(view, R.id.Jq, "field 'linNoClose'");
    view = finder.findRequiredView(source, R.id.eX, "field 'btnProgressCheck'");
    target.btnProgressCheck = finder.castView(view, R.id.eX, "field 'btnProgressCheck'");
    view = finder.findRequiredView(source, R.id.Jr, "field 'linOne'");
    target.linOne = finder.castView(view, R.id.Jr, "field 'linOne'");
    view = finder.findRequiredView(source, R.id.azF, "field 'txtTitle1'");
    target.txtTitle1 = finder.castView(view, R.id.azF, "field 'txtTitle1'");
    view = finder.findRequiredView(source, R.id.ayI, "field 'txtContent1'");
    target.txtContent1 = finder.castView(view, R.id.ayI, "field 'txtContent1'");
    view = finder.findRequiredView(source, R.id.Ek, "field 'img1'");
    target.img1 = finder.castView(view, R.id.Ek, "field 'img1'");
    view = finder.findRequiredView(source, R.id.acP, "field 'relOne'");
    target.relOne = finder.castView(view, R.id.acP, "field 'relOne'");
    view = finder.findRequiredView(source, R.id.azG, "field 'txtTitle2'");
    target.txtTitle2 = finder.castView(view, R.id.azG, "field 'txtTitle2'");
    view = finder.findRequiredView(source, R.id.ayJ, "field 'txtContent2'");
    target.txtContent2 = finder.castView(view, R.id.ayJ, "field 'txtContent2'");
    view = finder.findRequiredView(source, R.id.El, "field 'img2'");
    target.img2 = finder.castView(view, R.id.El, "field 'img2'");
    view = finder.findRequiredView(source, R.id.acY, "field 'relTwo'");
    target.relTwo = finder.castView(view, R.id.acY, "field 'relTwo'");
    view = finder.findRequiredView(source, R.id.azH, "field 'txtTitle3'");
    target.txtTitle3 = finder.castView(view, R.id.azH, "field 'txtTitle3'");
    view = finder.findRequiredView(source, R.id.ayK, "field 'txtContent3'");
    target.txtContent3 = finder.castView(view, R.id.ayK, "field 'txtContent3'");
    view = finder.findRequiredView(source, R.id.Em, "field 'img3'");
    target.img3 = finder.castView(view, R.id.Em, "field 'img3'");
    view = finder.findRequiredView(source, R.id.acW, "field 'relThree'");
    target.relThree = finder.castView(view, R.id.acW, "field 'relThree'");
    view = finder.findRequiredView(source, R.id.azI, "field 'txtTitle4'");
    target.txtTitle4 = finder.castView(view, R.id.azI, "field 'txtTitle4'");
    view = finder.findRequiredView(source, R.id.ayL, "field 'txtContent4'");
    target.txtContent4 = finder.castView(view, R.id.ayL, "field 'txtContent4'");
    view = finder.findRequiredView(source, R.id.En, "field 'img4'");
    target.img4 = finder.castView(view, R.id.En, "field 'img4'");
    view = finder.findRequiredView(source, R.id.acE, "field 'relFour'");
    target.relFour = finder.castView(view, R.id.acE, "field 'relFour'");
    view = finder.findRequiredView(source, R.id.acN, "field 'relMore'");
    target.relMore = finder.castView(view, R.id.acN, "field 'relMore'");
    view = finder.findRequiredView(source, R.id.Je, "field 'linAll'");
    target.linAll = finder.castView(view, R.id.Je, "field 'linAll'");
    // This id is required like all the others: a layout without it stops the whole injection, not
    // just this one field.
    view = finder.findRequiredView(source, R.id.bQ, "field 'baseImageChange'");
    target.baseImageChange = finder.castView(view, R.id.bQ, "field 'baseImageChange'");
    view = finder.findRequiredView(source, R.id.bU, "field 'baseTextview'");
    target.baseTextview = finder.castView(view, R.id.bU, "field 'baseTextview'");
    view = finder.findRequiredView(source, R.id.er, "field 'btnFresh'");
    target.btnFresh = finder.castView(view, R.id.er, "field 'btnFresh'");
    view = finder.findRequiredView(source, R.id.Ts, "field 'netErrorReload'");
    target.netErrorReload = finder.castView(view, R.id.Ts, "field 'netErrorReload'");
    view = finder.findRequiredView(source, R.id.ayR, "field 'txtFlag'");
    target.txtFlag = finder.castView(view, R.id.ayR, "field 'txtFlag'");
    view = finder.findRequiredView(source, R.id.Jt, "field 'linPoint'");
    target.linPoint = finder.castView(view, R.id.Jt, "field 'linPoint'");
    view = finder.findRequiredView(source, R.id.Eo, "field 'img5'");
    target.img5 = finder.castView(view, R.id.Eo, "field 'img5'");
    view = finder.findRequiredView(source, R.id.Ej, "field 'img0'");
    target.img0 = finder.castView(view, R.id.Ej, "field 'img0'");
    view = finder.findRequiredView(source, R.id.Ep, "field 'img6'");
    target.img6 = finder.castView(view, R.id.Ep, "field 'img6'");
    view = finder.findRequiredView(source, R.id.azg, "field 'txtNoCloseTime'");
    target.txtNoCloseTime = finder.castView(view, R.id.azg, "field 'txtNoCloseTime'");
    view = finder.findRequiredView(source, R.id.EA, "field 'imgDIan'");
    target.imgDIan = finder.castView(view, R.id.EA, "field 'imgDIan'");
    view = finder.findRequiredView(source, R.id.Ju, "field 'linRecommend'");
    target.linRecommend = finder.castView(view, R.id.Ju, "field 'linRecommend'");
    // The activity later casts fraOne's layout params to LinearLayout.LayoutParams, which holds
    // only while this view's parent in the layout is a LinearLayout.
    view = finder.findRequiredView(source, R.id.xX, "field 'fraOne'");
    target.fraOne = finder.castView(view, R.id.xX, "field 'fraOne'");
    view = finder.findRequiredView(source, R.id.xZ, "field 'fraWww'");
    target.fraWww = finder.castView(view, R.id.xZ, "field 'fraWww'");
    view = finder.findRequiredView(source, R.id.azu, "field 'txtReasonLink'");
    target.txtReasonLink = finder.castView(view, R.id.azu, "field 'txtReasonLink'");
    view = finder.findRequiredView(source, R.id.acU, "field 'rlReason'");
    target.rlReason = finder.castView(view, R.id.acU, "field 'rlReason'");
    // The m-prefixed fields from here on make up the recommendation card that the activity fills
    // in bindRecommend.
    view = finder.findRequiredView(source, R.id.Hz, "field 'mLogo'");
    target.mLogo = finder.castView(view, R.id.Hz, "field 'mLogo'");
    view = finder.findRequiredView(source, R.id.awu, "field 'mName'");
    target.mName = finder.castView(view, R.id.awu, "field 'mName'");
    view = finder.findRequiredView(source, R.id.awq, "field 'mDesc'");
    target.mDesc = finder.castView(view, R.id.awq, "field 'mDesc'");
    view = finder.findRequiredView(source, R.id.awr, "field 'mLabel'");
    target.mLabel = finder.castView(view, R.id.awr, "field 'mLabel'");
    view = finder.findRequiredView(source, R.id.awt, "field 'mMonthRate'");
    target.mMonthRate = finder.castView(view, R.id.awt, "field 'mMonthRate'");
    view = finder.findRequiredView(source, R.id.aww, "field 'mPassRate'");
    target.mPassRate = finder.castView(view, R.id.aww, "field 'mPassRate'");
    view = finder.findRequiredView(source, R.id.awp, "field 'mAmount'");
    target.mAmount = finder.castView(view, R.id.awp, "field 'mAmount'");
    view = finder.findRequiredView(source, R.id.aws, "field 'mMonthRateTxt'");
    target.mMonthRateTxt = finder.castView(view, R.id.aws, "field 'mMonthRateTxt'");
    view = finder.findRequiredView(source, R.id.EE, "field 'imgGoToCard'");
    target.imgGoToCard = finder.castView(view, R.id.EE, "field 'imgGoToCard'");
    view = finder.findRequiredView(source, R.id.ahc, "field 'mRlMoreProduct'");
    target.mRlMoreProduct = finder.castView(view, R.id.ahc, "field 'mRlMoreProduct'");
    view = finder.findRequiredView(source, R.id.auK, "field 'mMoreProduct'");
    target.mMoreProduct = finder.castView(view, R.id.auK, "field 'mMoreProduct'");
  }

  /**
   * Drops every view reference that inject stored, so the activity stops holding its views once
   * ButterKnife.reset runs on it. Any later read of these fields gives null.
   */
  @Override public void reset(T target) {
    // Fields are cleared in the same order inject set them, which makes it easy to check that none
    // is left still holding a view.
    target.titlebarContainer = null;
    target.imgStatusIcon = null;
    target.txtStatus = null;
    target.txtApplyTime = null;
    target.relClose = null;
    target.linNoClose = null;
    target.btnProgressCheck = null;
    target.linOne = null;
    target.txtTitle1 = null;
    target.txtContent1 = null;
    target.img1 = null;
    target.relOne = null;
    target.txtTitle2 = null;
    target.txtContent2 = null;
    target.img2 = null;
    target.relTwo = null;
    target.txtTitle3 = null;
    target.txtContent3 = null;
    target.img3 = null;
    target.relThree = null;
    target.txtTitle4 = null;
    target.txtContent4 = null;
    target.img4 = null;
    target.relFour = null;
    target.relMore = null;
    target.linAll = null;
    target.baseImageChange = null;
    target.baseTextview = null;
    target.btnFresh = null;
    target.netErrorReload = null;
    target.txtFlag = null;
    target.linPoint = null;
    target.img5 = null;
    target.img0 = null;
    target.img6 = null;
    target.txtNoCloseTime = null;
    target.imgDIan = null;
    target.linRecommend = null;
    target.fraOne = null;
    target.fraWww = null;
    target.txtReasonLink = null;
    target.rlReason = null;
    target.mLogo = null;
    target.mName = null;
    target.mDesc = null;
    target.mLabel = null;
    target.mMonthRate = null;
    target.mPassRate = null;
    target.mAmount = null;
    target.mMonthRateTxt = null;
    target.imgGoToCard = null;
    target.mRlMoreProduct = null;
    target.mMoreProduct = null;
  }
}
