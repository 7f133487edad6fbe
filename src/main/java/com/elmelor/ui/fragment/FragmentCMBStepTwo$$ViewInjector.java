/*
 * Binds each view field of the step-two fragment to a view found by resource id inside a source,
 * and clears those fields again. inject looks up each id through the Finder and casts the view to
 * the field's declared type. reset sets the same fields back to null. Both methods name the same
 * set of fields, so a field added to one must also be added to the other, or it will either never
 * be bound or never be released.
 */
package com.elmelor.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dkhelperpro.R;

/**
 * Implements ButterKnife's Injector for FragmentCMBStepTwo and its subclasses, so the fragment's
 * ButterKnife.inject and ButterKnife.reset calls are carried out here.
 */
public class FragmentCMBStepTwo$$ViewInjector<T extends FragmentCMBStepTwo> implements ButterKnife.Injector<T> {

  /**
   * source is the root the finder searches; the fragment passes its freshly inflated view. Lookups
   * run in order, and findRequiredView throws when an id is absent, naming the quoted field. A
   * missing id therefore stops injection at that field, leaving earlier fields set and later ones
   * still null.
   */
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The id and field description are passed to castView as well, so that a view of the wrong
    // type raises an error naming this field rather than a bare cast failure.
    target.step2CompanyName = finder.castView((View) finder.findRequiredView(source, R.id.Dg, "field 'step2CompanyName'"), R.id.Dg, "field 'step2CompanyName'");
    target.step2Job = finder.castView((View) finder.findRequiredView(source, R.id.Dl, "field 'step2Job'"), R.id.Dl, "field 'step2Job'");
    target.step2SalayHandoutForm = finder.castView((View) finder.findRequiredView(source, R.id.Ds, "field 'step2SalayHandoutForm'"), R.id.Ds, "field 'step2SalayHandoutForm'");
    target.rgSalay = finder.castView((View) finder.findRequiredView(source, R.id.Bs, "field 'rgSalay'"), R.id.Bs, "field 'rgSalay'");
    target.rgGongjinjin = finder.castView((View) finder.findRequiredView(source, R.id.Bp, "field 'rgGongjinjin'"), R.id.Bp, "field 'rgGongjinjin'");
    target.rgShebao = finder.castView((View) finder.findRequiredView(source, R.id.Bt, "field 'rgShebao'"), R.id.Bt, "field 'rgShebao'");
    target.rgMarriage = finder.castView((View) finder.findRequiredView(source, R.id.Br, "field 'rgMarriage'"), R.id.Br, "field 'rgMarriage'");
    target.rgBaby = finder.castView((View) finder.findRequiredView(source, R.id.Bn, "field 'rgBaby'"), R.id.Bn, "field 'rgBaby'");
    target.cmbStepOneNameLin = finder.castView((View) finder.findRequiredView(source, R.id.eF, "field 'cmbStepOneNameLin'"), R.id.eF, "field 'cmbStepOneNameLin'");
    target.btn_next = finder.castView((View) finder.findRequiredView(source, R.id.bK, "field 'btn_next'"), R.id.bK, "field 'btn_next'");
    target.etxCmdCompany = finder.castView((View) finder.findRequiredView(source, R.id.ko, "field 'etxCmdCompany'"), R.id.ko, "field 'etxCmdCompany'");
    target.etxCmdJob = finder.castView((View) finder.findRequiredView(source, R.id.kp, "field 'etxCmdJob'"), R.id.kp, "field 'etxCmdJob'");
    target.rbnHaveSalay = finder.castView((View) finder.findRequiredView(source, R.id.zY, "field 'rbnHaveSalay'"), R.id.zY, "field 'rbnHaveSalay'");
    target.rbnNoSalay = finder.castView((View) finder.findRequiredView(source, R.id.Ag, "field 'rbnNoSalay'"), R.id.Ag, "field 'rbnNoSalay'");
    target.rbnHaveGongjijin = finder.castView((View) finder.findRequiredView(source, R.id.zW, "field 'rbnHaveGongjijin'"), R.id.zW, "field 'rbnHaveGongjijin'");
    target.rbnNoGongjijin = finder.castView((View) finder.findRequiredView(source, R.id.Ad, "field 'rbnNoGongjijin'"), R.id.Ad, "field 'rbnNoGongjijin'");
    target.rbnHaveShebao = finder.castView((View) finder.findRequiredView(source, R.id.zZ, "field 'rbnHaveShebao'"), R.id.zZ, "field 'rbnHaveShebao'");
    target.rbnNoShebao = finder.castView((View) finder.findRequiredView(source, R.id.Ah, "field 'rbnNoShebao'"), R.id.Ah, "field 'rbnNoShebao'");
    target.rbnMarriage = finder.castView((View) finder.findRequiredView(source, R.id.Ab, "field 'rbnMarriage'"), R.id.Ab, "field 'rbnMarriage'");
    target.rbnNoMarriage = finder.castView((View) finder.findRequiredView(source, R.id.Af, "field 'rbnNoMarriage'"), R.id.Af, "field 'rbnNoMarriage'");
    target.rbnHaveBaby = finder.castView((View) finder.findRequiredView(source, R.id.zV, "field 'rbnHaveBaby'"), R.id.zV, "field 'rbnHaveBaby'");
    target.rbnNoBaby = finder.castView((View) finder.findRequiredView(source, R.id.Ac, "field 'rbnNoBaby'"), R.id.Ac, "field 'rbnNoBaby'");
  }

  /**
   * Reached from the fragment's onDestroyView. Nulling every field lets the destroyed view
   * hierarchy be collected while the fragment object lives on, so any later access to these fields
   * sees null.
   */
  public void reset(T target) {
    target.step2CompanyName = null;
    target.step2Job = null;
    target.step2SalayHandoutForm = null;
    target.rgSalay = null;
    target.rgGongjinjin = null;
    target.rgShebao = null;
    target.rgMarriage = null;
    target.rgBaby = null;
    target.cmbStepOneNameLin = null;
    target.btn_next = null;
    target.etxCmdCompany = null;
    target.etxCmdJob = null;
    target.rbnHaveSalay = null;
    target.rbnNoSalay = null;
    target.rbnHaveGongjijin = null;
    target.rbnNoGongjijin = null;
    target.rbnHaveShebao = null;
    target.rbnNoShebao = null;
    target.rbnMarriage = null;
    target.rbnNoMarriage = null;
    target.rbnHaveBaby = null;
    target.rbnNoBaby = null;
  }
}
