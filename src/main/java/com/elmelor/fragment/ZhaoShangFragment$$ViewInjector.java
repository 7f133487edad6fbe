/*
 * Generated ButterKnife binder that connects the eleven view fields of ZhaoShangFragment to views
 * in an inflated layout and later clears them. inject looks up each view by its id in the source
 * and casts it to the field's declared type, and reset sets every one of those fields back to
 * null.
 */
package com.elmelor.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dkhelperpro.R;

public class ZhaoShangFragment$$ViewInjector<T extends ZhaoShangFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id makes ButterKnife throw with the quoted
   * field description in the message. castView then converts the view to the field's type, so a
   * view of the wrong class fails at this point instead of at first use.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.cmbName = finder.castView((View)finder.findRequiredView(source, R.id.eA, "field 'cmbName'"), R.id.eA, "field 'cmbName'");
    target.cmbPhoneNumber = finder.castView((View)finder.findRequiredView(source, R.id.eC, "field 'cmbPhoneNumber'"), R.id.eC, "field 'cmbPhoneNumber'");
    target.cnbGender = finder.castView((View)finder.findRequiredView(source, R.id.eJ, "field 'cnbGender'"), R.id.eJ, "field 'cnbGender'");
    target.cmbIncome = finder.castView((View)finder.findRequiredView(source, R.id.eu, "field 'cmbIncome'"), R.id.eu, "field 'cmbIncome'");
    target.cmbJine = finder.castView((View)finder.findRequiredView(source, R.id.ey, "field 'cmbJine'"), R.id.ey, "field 'cmbJine'");
    target.cmbPeroid = finder.castView((View)finder.findRequiredView(source, R.id.eB, "field 'cmbPeroid'"), R.id.eB, "field 'cmbPeroid'");
    target.cmbUsing = finder.castView((View)finder.findRequiredView(source, R.id.eI, "field 'cmbUsing'"), R.id.eI, "field 'cmbUsing'");
    target.cmbAddress = finder.castView((View)finder.findRequiredView(source, R.id.em, "field 'cmbAddress'"), R.id.em, "field 'cmbAddress'");
    target.youISubAllImage = finder.castView((View)finder.findRequiredView(source, R.id.Jv, "field 'youISubAllImage'"), R.id.Jv, "field 'youISubAllImage'");
    target.youISubBtn = finder.castView((View)finder.findRequiredView(source, R.id.Jw, "field 'youISubBtn'"), R.id.Jw, "field 'youISubBtn'");
    target.relativeLayout = finder.castView((View)finder.findRequiredView(source, R.id.eG, "field 'relativeLayout'"), R.id.eG, "field 'relativeLayout'");
  }

  /**
   * Called through ButterKnife.reset from the fragment's onDestroyView, so the fragment holds no
   * views after its view hierarchy is gone; the same eleven fields that inject assigns are nulled
   * here.
   */
  @Override public void reset(T target) {
    target.cmbName = null;
    target.cmbPhoneNumber = null;
    target.cnbGender = null;
    target.cmbIncome = null;
    target.cmbJine = null;
    target.cmbPeroid = null;
    target.cmbUsing = null;
    target.cmbAddress = null;
    target.youISubAllImage = null;
    target.youISubBtn = null;
    target.relativeLayout = null;
  }
}
