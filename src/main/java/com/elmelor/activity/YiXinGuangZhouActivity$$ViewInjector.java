/*
 * Binds the activity's annotated view fields to the views in its layout, and later clears them.
 * inject looks up each required view by its resource id through the Butter Knife finder, casts it
 * to the field's declared type and assigns it on the target. reset sets the same twelve fields
 * back to null. The field name is passed with every lookup so that a failed lookup or cast is
 * reported against that field. inject must run before the activity reads any of these fields.
 */
package com.elmelor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elmelor.views.RepaymentNoticeView;
import com.elmelor.views.RepaymentNoticeViewNoDelete;
import com.dkhelperpro.R;

/** Generated class from Butter Knife. Do not modify! */
public class YiXinGuangZhouActivity$$ViewInjector<T extends com.elmelor.activity.YiXinGuangZhouActivity> implements ButterKnife.Injector<T> {
  /**
   * Each pair of lines first finds the view, which fails if the layout lacks that id, and then
   * casts it. A layout that uses an id for a different widget class therefore fails here rather
   * than at first use.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aqR, "field 'titlebarContainer'");
    target.titlebarContainer = (LinearLayout) finder.castView(view, R.id.aqR, "field 'titlebarContainer'");
    view = finder.findRequiredView(source, R.id.AW, "field 'helloUser'");
    target.helloUser = (TextView) finder.castView(view, R.id.AW, "field 'helloUser'");
    view = finder.findRequiredView(source, R.id.anu, "field 'step1RealName'");
    target.step1RealName = (RepaymentNoticeViewNoDelete) finder.castView(view, R.id.anu, "field 'step1RealName'");
    view = finder.findRequiredView(source, R.id.anp, "field 'step1IdAge'");
    target.step1IdAge = (RepaymentNoticeViewNoDelete) finder.castView(view, R.id.anp, "field 'step1IdAge'");
    view = finder.findRequiredView(source, R.id.ano, "field 'step1Edu'");
    target.step1Edu = (RepaymentNoticeView) finder.castView(view, R.id.ano, "field 'step1Edu'");
    view = finder.findRequiredView(source, R.id.uB, "field 'etxLoanM'");
    target.etxLoanM = (EditText) finder.castView(view, R.id.uB, "field 'etxLoanM'");
    view = finder.findRequiredView(source, R.id.Fb, "field 'incomMonth'");
    target.incomMonth = (RepaymentNoticeViewNoDelete) finder.castView(view, R.id.Fb, "field 'incomMonth'");
    view = finder.findRequiredView(source, R.id.anr, "field 'step1IncomeType'");
    target.step1IncomeType = (RepaymentNoticeView) finder.castView(view, R.id.anr, "field 'step1IncomeType'");
    view = finder.findRequiredView(source, R.id.anv, "field 'step1WorkTime'");
    target.step1WorkTime = (RepaymentNoticeView) finder.castView(view, R.id.anv, "field 'step1WorkTime'");
    view = finder.findRequiredView(source, R.id.anl, "field 'step1City'");
    target.step1City = (RepaymentNoticeView) finder.castView(view, R.id.anl, "field 'step1City'");
    view = finder.findRequiredView(source, R.id.kM, "field 'cmbStepOneNameLin'");
    target.cmbStepOneNameLin = (LinearLayout) finder.castView(view, R.id.kM, "field 'cmbStepOneNameLin'");
    view = finder.findRequiredView(source, R.id.fd, "field 'btnSave'");
    target.btnSave = (Button) finder.castView(view, R.id.fd, "field 'btnSave'");
  }

  /**
   * Drops every reference that inject set, so the target stops holding views. It does not check
   * whether inject ran first.
   */
  @Override public void reset(T target) {
    target.titlebarContainer = null;
    target.helloUser = null;
    target.step1RealName = null;
    target.step1IdAge = null;
    target.step1Edu = null;
    target.etxLoanM = null;
    target.incomMonth = null;
    target.step1IncomeType = null;
    target.step1WorkTime = null;
    target.step1City = null;
    target.cmbStepOneNameLin = null;
    target.btnSave = null;
  }
}
