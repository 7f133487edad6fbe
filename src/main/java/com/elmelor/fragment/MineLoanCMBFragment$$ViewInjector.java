/*
 * Binds each annotated view field of MineLoanCMBFragment to its view in a layout and later clears
 * them again. ButterKnife.inject calls inject with the fragment as target and the inflated root
 * view as source, and ButterKnife.reset calls reset from the fragment's onDestroyView. inject must
 * run before any code reads the fields, and after reset every field listed here is null. The
 * fragment's message handler relies on that null to tell whether its views still exist. Each id
 * used here is the same id as on the field's @InjectView annotation, so a change to one has to be
 * made to the other.
 */
package com.elmelor.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dkhelperpro.R;

/**
 * The bound on T lets this injector serve the fragment or any subclass of it, and reaching the
 * package-private fields directly is why this class lives in the fragment's package.
 */
public class MineLoanCMBFragment$$ViewInjector<T extends com.elmelor.fragment.MineLoanCMBFragment> implements ButterKnife.Injector<T> {
  /**
   * Looks up every view under source through the finder and assigns it to the matching field of
   * target. findRequiredView throws when an id is absent from the layout, and castView throws when
   * the found view cannot be cast to the field's declared type. A layout change that drops or
   * retypes one of these views therefore fails on the first inject, not later as a null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    // The quoted text only names the field in the error message, and the id is passed to both
    // calls so either failure can report which view it concerned.
    target.cmbName = finder.castView((View) finder.findRequiredView(source, R.id.eA, "field 'cmbName'"), R.id.eA, "field 'cmbName'");
    target.cmbPhoneNumber = finder.castView((View) finder.findRequiredView(source, R.id.eC, "field 'cmbPhoneNumber'"), R.id.eC, "field 'cmbPhoneNumber'");
    target.cnbGender = finder.castView((View) finder.findRequiredView(source, R.id.eJ, "field 'cnbGender'"), R.id.eJ, "field 'cnbGender'");
    target.cmbIncome = finder.castView((View) finder.findRequiredView(source, R.id.eu, "field 'cmbIncome'"), R.id.eu, "field 'cmbIncome'");
    target.cmbJine = finder.castView((View) finder.findRequiredView(source, R.id.ey, "field 'cmbJine'"), R.id.ey, "field 'cmbJine'");
    target.cmbPeroid = finder.castView((View) finder.findRequiredView(source, R.id.eB, "field 'cmbPeroid'"), R.id.eB, "field 'cmbPeroid'");
    target.cmbUsing = finder.castView((View) finder.findRequiredView(source, R.id.eI, "field 'cmbUsing'"), R.id.eI, "field 'cmbUsing'");
    target.cmbCardNumber = finder.castView((View) finder.findRequiredView(source, R.id.en, "field 'cmbCardNumber'"), R.id.en, "field 'cmbCardNumber'");
    target.cmbAddress = finder.castView((View) finder.findRequiredView(source, R.id.em, "field 'cmbAddress'"), R.id.em, "field 'cmbAddress'");
    target.cmbCompanyName = finder.castView((View) finder.findRequiredView(source, R.id.eo, "field 'cmbCompanyName'"), R.id.eo, "field 'cmbCompanyName'");
    target.cmbIsJob = finder.castView((View) finder.findRequiredView(source, R.id.ev, "field 'cmbIsJob'"), R.id.ev, "field 'cmbIsJob'");
    target.cmbSalayForm = finder.castView((View) finder.findRequiredView(source, R.id.eD, "field 'cmbSalayForm'"), R.id.eD, "field 'cmbSalayForm'");
    target.cmbSalayLiushui = finder.castView((View) finder.findRequiredView(source, R.id.eE, "field 'cmbSalayLiushui'"), R.id.eE, "field 'cmbSalayLiushui'");
    target.cmbJiaonaGongjijin = finder.castView((View) finder.findRequiredView(source, R.id.ew, "field 'cmbJiaonaGongjijin'"), R.id.ew, "field 'cmbJiaonaGongjijin'");
    target.cmbJiaonaShebao = finder.castView((View) finder.findRequiredView(source, R.id.ex, "field 'cmbJiaonaShebao'"), R.id.ex, "field 'cmbJiaonaShebao'");
    target.cmbMarriage = finder.castView((View) finder.findRequiredView(source, R.id.ez, "field 'cmbMarriage'"), R.id.ez, "field 'cmbMarriage'");
    target.cmbHaveBaby = finder.castView((View) finder.findRequiredView(source, R.id.eq, "field 'cmbHaveBaby'"), R.id.eq, "field 'cmbHaveBaby'");
    target.cmbTwoLoan = finder.castView((View) finder.findRequiredView(source, R.id.eH, "field 'cmbTwoLoan'"), R.id.eH, "field 'cmbTwoLoan'");
    target.cmbHaveLoan = finder.castView((View) finder.findRequiredView(source, R.id.es, "field 'cmbHaveLoan'"), R.id.es, "field 'cmbHaveLoan'");
    target.cmbHaveHouse = finder.castView((View) finder.findRequiredView(source, R.id.er, "field 'cmbHaveHouse'"), R.id.er, "field 'cmbHaveHouse'");
    target.cmbFamilyLoan = finder.castView((View) finder.findRequiredView(source, R.id.ep, "field 'cmbFamilyLoan'"), R.id.ep, "field 'cmbFamilyLoan'");
    // From here on the bound views also include the containers the fragment shows or hides, such
    // as youIMybmRelAll, youIMybmRelLoad, youIMybmRelFail and linAddress.
    target.youISubAllImage = finder.castView((View) finder.findRequiredView(source, R.id.Jv, "field 'youISubAllImage'"), R.id.Jv, "field 'youISubAllImage'");
    target.youISubRel = finder.castView((View) finder.findRequiredView(source, R.id.JE, "field 'youISubRel'"), R.id.JE, "field 'youISubRel'");
    target.youIMybmText3 = finder.castView((View) finder.findRequiredView(source, R.id.Ju, "field 'youIMybmText3'"), R.id.Ju, "field 'youIMybmText3'");
    target.youIMybmText1 = finder.castView((View) finder.findRequiredView(source, R.id.Js, "field 'youIMybmText1'"), R.id.Js, "field 'youIMybmText1'");
    target.youIMybmText2 = finder.castView((View) finder.findRequiredView(source, R.id.Jt, "field 'youIMybmText2'"), R.id.Jt, "field 'youIMybmText2'");
    target.youIMybmRelAll = finder.castView((View) finder.findRequiredView(source, R.id.Jp, "field 'youIMybmRelAll'"), R.id.Jp, "field 'youIMybmRelAll'");
    target.baseImageChange = finder.castView((View) finder.findRequiredView(source, R.id.aF, "field 'baseImageChange'"), R.id.aF, "field 'baseImageChange'");
    target.baseTextview = finder.castView((View) finder.findRequiredView(source, R.id.aH, "field 'baseTextview'"), R.id.aH, "field 'baseTextview'");
    target.youIMybmRelLoad = finder.castView((View) finder.findRequiredView(source, R.id.Jr, "field 'youIMybmRelLoad'"), R.id.Jr, "field 'youIMybmRelLoad'");
    target.askLookwordChange = finder.castView((View) finder.findRequiredView(source, R.id.aq, "field 'askLookwordChange'"), R.id.aq, "field 'askLookwordChange'");
    target.askLookwordTextview = finder.castView((View) finder.findRequiredView(source, R.id.ar, "field 'askLookwordTextview'"), R.id.ar, "field 'askLookwordTextview'");
    target.youIMybmRelFail = finder.castView((View) finder.findRequiredView(source, R.id.Jq, "field 'youIMybmRelFail'"), R.id.Jq, "field 'youIMybmRelFail'");
    target.cmbTopRel = finder.castView((View) finder.findRequiredView(source, R.id.eG, "field 'cmbTopRel'"), R.id.eG, "field 'cmbTopRel'");
    target.linAddress = finder.castView((View) finder.findRequiredView(source, R.id.qh, "field 'linAddress'"), R.id.qh, "field 'linAddress'");
    target.cmbHouseAddress = finder.castView((View) finder.findRequiredView(source, R.id.et, "field 'cmbHouseAddress'"), R.id.et, "field 'cmbHouseAddress'");
  }

  /**
   * Drops every reference set by inject so the fragment keeps no views once its hierarchy is
   * destroyed. The fragment treats a null cmbName as the sign that the views are gone and then
   * skips filling them, so cmbName has to stay in this list.
   */
  @Override public void reset(T target) {
    target.cmbName = null;
    target.cmbPhoneNumber = null;
    target.cnbGender = null;
    target.cmbIncome = null;
    target.cmbJine = null;
    target.cmbPeroid = null;
    target.cmbUsing = null;
    target.cmbCardNumber = null;
    target.cmbAddress = null;
    target.cmbCompanyName = null;
    target.cmbIsJob = null;
    target.cmbSalayForm = null;
    target.cmbSalayLiushui = null;
    target.cmbJiaonaGongjijin = null;
    target.cmbJiaonaShebao = null;
    target.cmbMarriage = null;
    target.cmbHaveBaby = null;
    target.cmbTwoLoan = null;
    target.cmbHaveLoan = null;
    target.cmbHaveHouse = null;
    target.cmbFamilyLoan = null;
    target.youISubAllImage = null;
    target.youISubRel = null;
    target.youIMybmText3 = null;
    target.youIMybmText1 = null;
    target.youIMybmText2 = null;
    target.youIMybmRelAll = null;
    target.baseImageChange = null;
    target.baseTextview = null;
    target.youIMybmRelLoad = null;
    target.askLookwordChange = null;
    target.askLookwordTextview = null;
    target.youIMybmRelFail = null;
    target.cmbTopRel = null;
    target.linAddress = null;
    target.cmbHouseAddress = null;
  }
}
