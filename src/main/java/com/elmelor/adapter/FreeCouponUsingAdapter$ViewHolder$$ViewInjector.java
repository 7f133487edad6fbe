/*
 * Binds the three views of a coupon row holder for ButterKnife: inject looks up each required id
 * in the source view and casts the two text fields to TextView, and reset nulls all three so the
 * holder drops its view references. findRequiredView throws when an id is missing, so a layout
 * without one of these ids fails at inject time.
 */
package com.elmelor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dkhelperpro.R;

public class FreeCouponUsingAdapter$ViewHolder$$ViewInjector<T extends FreeCouponUsingAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.aAq, "field 'vTop'");
        target.vTop = view;
        view = (View) finder.findRequiredView(source, R.id.aze, "field 'txtName'");
        target.txtName = (TextView) finder.castView(view, R.id.aze, "field 'txtName'");
        view = (View) finder.findRequiredView(source, R.id.ayH, "field 'txtContent'");
        target.txtContent = (TextView) finder.castView(view, R.id.ayH, "field 'txtContent'");
    }

    @Override
    public void reset(T target) {
        target.vTop = null;
        target.txtName = null;
        target.txtContent = null;
    }
}
