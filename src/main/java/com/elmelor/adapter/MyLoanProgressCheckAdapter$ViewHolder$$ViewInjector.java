/*
 * Fills and clears the annotated view fields of MyLoanProgressCheckAdapter.ViewHolder. inject
 * finds each view by id within the source and stores it in the matching field. reset sets all six
 * fields back to null. ButterKnife.inject, called in the holder's constructor, locates this class
 * by its name and calls inject.
 */
package com.elmelor.adapter;

import com.dkhelperpro.R;

public class MyLoanProgressCheckAdapter$ViewHolder$$ViewInjector<T extends com.elmelor.adapter.MyLoanProgressCheckAdapter.ViewHolder> implements butterknife.ButterKnife.Injector<T> {

  @Override
  public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    
    // findRequiredView fails with an error naming the quoted field when the id is absent. castView
    // converts the found view to the field's declared type.
    target.imgProductIcon = finder.castView(finder.findRequiredView(source, R.id.EP, "field 'imgProductIcon'"), R.id.EP, "field 'imgProductIcon'");
    target.imgMore = finder.castView(finder.findRequiredView(source, R.id.EJ, "field 'imgMore'"), R.id.EJ, "field 'imgMore'");
    target.txtProductName = finder.castView(finder.findRequiredView(source, R.id.azq, "field 'txtProductName'"), R.id.azq, "field 'txtProductName'");
    target.txtProductTime = finder.castView(finder.findRequiredView(source, R.id.azr, "field 'txtProductTime'"), R.id.azr, "field 'txtProductTime'");
    target.txtLoanStatus = finder.castView(finder.findRequiredView(source, R.id.ayX, "field 'txtLoanStatus'"), R.id.ayX, "field 'txtLoanStatus'");
    target.viewLine = finder.findRequiredView(source, R.id.aAK, "field 'viewLine'");
  }

  @Override
  public void reset(final T target) {
    
    target.imgProductIcon = null;
    target.imgMore = null;
    target.txtProductName = null;
    target.txtProductTime = null;
    target.txtLoanStatus = null;
    target.viewLine = null;
  }
}
