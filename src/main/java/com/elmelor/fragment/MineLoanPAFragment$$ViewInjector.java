/*
 * Binds each view field of a MineLoanPAFragment to a view in its layout, and later clears those
 * fields again. inject finds each view by resource id through the ButterKnife Finder, which throws
 * when a required id is absent, and then casts it to the field's declared type. reset sets the
 * same 41 fields back to null. The fragment calls ButterKnife.inject in onCreateView and
 * ButterKnife.reset in onDestroyView, so the fields refer to live views only between those two
 * calls.
 */
package com.elmelor.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dkhelperpro.R;

/**
 * The type parameter lets one injector serve the fragment and any subclass, because every field is
 * reached through T. The fields have default access, so this class must stay in the fragment's
 * package.
 */
public class MineLoanPAFragment$$ViewInjector<T extends MineLoanPAFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Each line passes the id twice, once for the lookup and once for the cast, plus a description
    // naming the field for the error message. If an id changes, all of these must change together.
    target.cmbName = finder.castView((View) finder.findRequiredView(source, R.id.eA, "field 'cmbName'"), R.id.eA, "field 'cmbName'");
    target.cmbPhoneNumber = finder.castView((View) finder.findRequiredView(source, R.id.eC, "field 'cmbPhoneNumber'"), R.id.eC, "field 'cmbPhoneNumber'");
    target.cnbGender = finder.castView((View) finder.findRequiredView(source, R.id.eJ, "field 'cnbGender'"), R.id.eJ, "field 'cnbGender'");
    target.cmbJine = finder.castView((View) finder.findRequiredView(source, R.id.ey, "field 'cmbJine'"), R.id.ey, "field 'cmbJine'");
    target.cmbPeroid = finder.castView((View) finder.findRequiredView(source, R.id.eB, "field 'cmbPeroid'"), R.id.eB, "field 'cmbPeroid'");
    target.cmbUsing = finder.castView((View) finder.findRequiredView(source, R.id.eI, "field 'cmbUsing'"), R.id.eI, "field 'cmbUsing'");
    target.cmbCardNumber = finder.castView((View) finder.findRequiredView(source, R.id.en, "field 'cmbCardNumber'"), R.id.en, "field 'cmbCardNumber'");
    target.cmbAddress = finder.castView((View) finder.findRequiredView(source, R.id.em, "field 'cmbAddress'"), R.id.em, "field 'cmbAddress'");
    target.cmbCompanyName = finder.castView((View) finder.findRequiredView(source, R.id.eo, "field 'cmbCompanyName'"), R.id.eo, "field 'cmbCompanyName'");
    target.cmbIsJob = finder.castView((View) finder.findRequiredView(source, R.id.ev, "field 'cmbIsJob'"), R.id.ev, "field 'cmbIsJob'");
    // castView converts to the field's type. A view of another type at this id makes the bind fail
    // at this line instead of storing a wrong object.
    target.paSchoolForm = finder.castView((View) finder.findRequiredView(source, R.id.vZ, "field 'paSchoolForm'"), R.id.vZ, "field 'paSchoolForm'");
    target.paGongjijin = finder.castView((View) finder.findRequiredView(source, R.id.vY, "field 'paGongjijin'"), R.id.vY, "field 'paGongjijin'");
    target.cmbMarriage = finder.castView((View) finder.findRequiredView(source, R.id.ez, "field 'cmbMarriage'"), R.id.ez, "field 'cmbMarriage'");
    target.cmbHaveBaby = finder.castView((View) finder.findRequiredView(source, R.id.eq, "field 'cmbHaveBaby'"), R.id.eq, "field 'cmbHaveBaby'");
    target.txtPaHouse = finder.castView((View) finder.findRequiredView(source, R.id.HW, "field 'txtPaHouse'"), R.id.HW, "field 'txtPaHouse'");
    target.txtPaBaoxian = finder.castView((View) finder.findRequiredView(source, R.id.HT, "field 'txtPaBaoxian'"), R.id.HT, "field 'txtPaBaoxian'");
    target.txtPaBaoxianCompanyName = finder.castView((View) finder.findRequiredView(source, R.id.HU, "field 'txtPaBaoxianCompanyName'"), R.id.HU, "field 'txtPaBaoxianCompanyName'");
    target.linBaoxianName = finder.castView((View) finder.findRequiredView(source, R.id.qm, "field 'linBaoxianName'"), R.id.qm, "field 'linBaoxianName'");
    target.txtPaBaoxianTime = finder.castView((View) finder.findRequiredView(source, R.id.HV, "field 'txtPaBaoxianTime'"), R.id.HV, "field 'txtPaBaoxianTime'");
    target.linBaoxianTime = finder.castView((View) finder.findRequiredView(source, R.id.qn, "field 'linBaoxianTime'"), R.id.qn, "field 'linBaoxianTime'");
    target.txtLoanStatus = finder.castView((View) finder.findRequiredView(source, R.id.HK, "field 'txtLoanStatus'"), R.id.HK, "field 'txtLoanStatus'");
    target.txtPaYuqi = finder.castView((View) finder.findRequiredView(source, R.id.HX, "field 'txtPaYuqi'"), R.id.HX, "field 'txtPaYuqi'");
    target.cmbHouseAddress = finder.castView((View) finder.findRequiredView(source, R.id.et, "field 'cmbHouseAddress'"), R.id.et, "field 'cmbHouseAddress'");
    target.linAddress = finder.castView((View) finder.findRequiredView(source, R.id.qh, "field 'linAddress'"), R.id.qh, "field 'linAddress'");
    target.txtXinyidaiDaikuan = finder.castView((View) finder.findRequiredView(source, R.id.Ig, "field 'txtXinyidaiDaikuan'"), R.id.Ig, "field 'txtXinyidaiDaikuan'");
    target.txtXinyidaiDaikuanStatus = finder.castView((View) finder.findRequiredView(source, R.id.Ih, "field 'txtXinyidaiDaikuanStatus'"), R.id.Ih, "field 'txtXinyidaiDaikuanStatus'");
    target.linXianyidaiDaikuanStatus = finder.castView((View) finder.findRequiredView(source, R.id.qx, "field 'linXianyidaiDaikuanStatus'"), R.id.qx, "field 'linXianyidaiDaikuanStatus'");
    // The cast target here is ImageView, taken from the field's declared type, while the earlier
    // lines cast to TextView.
    target.youISubAllImage = finder.castView((View) finder.findRequiredView(source, R.id.Jv, "field 'youISubAllImage'"), R.id.Jv, "field 'youISubAllImage'");
    target.youISubRel = finder.castView((View) finder.findRequiredView(source, R.id.JE, "field 'youISubRel'"), R.id.JE, "field 'youISubRel'");
    target.youIMybmText3 = finder.castView((View) finder.findRequiredView(source, R.id.Ju, "field 'youIMybmText3'"), R.id.Ju, "field 'youIMybmText3'");
    target.youIMybmText1 = finder.castView((View) finder.findRequiredView(source, R.id.Js, "field 'youIMybmText1'"), R.id.Js, "field 'youIMybmText1'");
    target.youIMybmText2 = finder.castView((View) finder.findRequiredView(source, R.id.Jt, "field 'youIMybmText2'"), R.id.Jt, "field 'youIMybmText2'");
    target.youIMybmRelAll = finder.castView((View) finder.findRequiredView(source, R.id.Jp, "field 'youIMybmRelAll'"), R.id.Jp, "field 'youIMybmRelAll'");
    // These ids reach the fragment's layout, possibly through included layouts, and the lookup
    // searches the whole tree under source.
    target.baseImageChange = finder.castView((View) finder.findRequiredView(source, R.id.aF, "field 'baseImageChange'"), R.id.aF, "field 'baseImageChange'");
    target.baseTextview = finder.castView((View) finder.findRequiredView(source, R.id.aH, "field 'baseTextview'"), R.id.aH, "field 'baseTextview'");
    target.youIMybmRelLoad = finder.castView((View) finder.findRequiredView(source, R.id.Jr, "field 'youIMybmRelLoad'"), R.id.Jr, "field 'youIMybmRelLoad'");
    target.askLookwordChange = finder.castView((View) finder.findRequiredView(source, R.id.aq, "field 'askLookwordChange'"), R.id.aq, "field 'askLookwordChange'");
    target.askLookwordTextview = finder.castView((View) finder.findRequiredView(source, R.id.ar, "field 'askLookwordTextview'"), R.id.ar, "field 'askLookwordTextview'");
    target.youIMybmRelFail = finder.castView((View) finder.findRequiredView(source, R.id.Jq, "field 'youIMybmRelFail'"), R.id.Jq, "field 'youIMybmRelFail'");
    // cmbTopRel and linBaoxianAbout are layout containers rather than text views. Their types must
    // match the declarations in the fragment.
    target.cmbTopRel = finder.castView((View) finder.findRequiredView(source, R.id.eG, "field 'cmbTopRel'"), R.id.eG, "field 'cmbTopRel'");
    // The order of these lookups does not matter: each assignment is independent, and a failure on
    // any line stops the rest.
    target.linBaoxianAbout = finder.castView((View) finder.findRequiredView(source, R.id.ql, "field 'linBaoxianAbout'"), R.id.ql, "field 'linBaoxianAbout'");
  }

  /**
   * The fragment calls this from onDestroyView. Afterwards every bound field is null until the
   * next inject.
   */
  @Override
  public void reset(T target) {
    // MyHandler tests cmbName for null to detect this cleared state. Keep cmbName among the fields
    // cleared here, or a late result will touch views that are gone.
    target.cmbName = null;
    target.cmbPhoneNumber = null;
    target.cnbGender = null;
    target.cmbJine = null;
    target.cmbPeroid = null;
    target.cmbUsing = null;
    target.cmbCardNumber = null;
    target.cmbAddress = null;
    target.cmbCompanyName = null;
    target.cmbIsJob = null;
    target.paSchoolForm = null;
    target.paGongjijin = null;
    target.cmbMarriage = null;
    target.cmbHaveBaby = null;
    target.txtPaHouse = null;
    target.txtPaBaoxian = null;
    target.txtPaBaoxianCompanyName = null;
    target.linBaoxianName = null;
    target.txtPaBaoxianTime = null;
    target.linBaoxianTime = null;
    target.txtLoanStatus = null;
    target.txtPaYuqi = null;
    target.cmbHouseAddress = null;
    target.linAddress = null;
    target.txtXinyidaiDaikuan = null;
    target.txtXinyidaiDaikuanStatus = null;
    target.linXianyidaiDaikuanStatus = null;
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
    target.linBaoxianAbout = null;
  }
}
