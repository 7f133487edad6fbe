/*
 * Binds the protocol activity's seven annotated view fields to views looked up by resource id, and
 * clears them again. inject looks up each field with findRequiredView, passing a description that
 * names the field so a missing view can be reported. castView then converts the found view to the
 * field's declared type. reset nulls the same seven fields, so injection and reset must cover the
 * same set.
 */
package com.elmelor.activity;

import butterknife.ButterKnife;

import com.dkhelperpro.R;

public class HouseingHunkProtocolActivity$$ViewInjector<T extends HouseingHunkProtocolActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.titlebarContainer = finder.castView(finder.findRequiredView(source, R.id.aqR, "field 'titlebarContainer'"), R.id.aqR, "field 'titlebarContainer'");
        target.txtTitle = finder.castView(finder.findRequiredView(source, R.id.azE, "field 'txtTitle'"), R.id.azE, "field 'txtTitle'");
        target.comentLinear = finder.castView(finder.findRequiredView(source, R.id.mc, "field 'comentLinear'"), R.id.mc, "field 'comentLinear'");
        // scrollView is the only field whose id comes from com.ppdai.loan.R instead of the app's
        // own R class. Each id and description is passed twice: once for the lookup and once for
        // the cast.
        target.scrollView = finder.castView(finder.findRequiredView(source, com.ppdai.loan.R.id.scrollView, "field 'scrollView'"), com.ppdai.loan.R.id.scrollView, "field 'scrollView'");
        target.comentBtnKnow = finder.castView(finder.findRequiredView(source, R.id.mb, "field 'comentBtnKnow'"), R.id.mb, "field 'comentBtnKnow'");
        target.linFragment = finder.castView(finder.findRequiredView(source, R.id.Jn, "field 'linFragment'"), R.id.Jn, "field 'linFragment'");
        target.imgDelete = finder.castView(finder.findRequiredView(source, R.id.Ez, "field 'imgDelete'"), R.id.Ez, "field 'imgDelete'");
    }

    @Override
    public void reset(T target) {
        // Field order does not matter here, but every field assigned in inject has to be cleared
        // so no view is still held after reset.
        target.titlebarContainer = null;
        target.txtTitle = null;
        target.comentLinear = null;
        target.scrollView = null;
        target.comentBtnKnow = null;
        target.linFragment = null;
        target.imgDelete = null;
    }
}
