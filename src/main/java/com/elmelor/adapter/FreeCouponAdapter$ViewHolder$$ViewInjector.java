/*
 * Fills the views of a FreeCouponAdapter.ViewHolder from its inflated row, following ButterKnife's
 * Injector contract. inject looks up each required view by id, casts it to the field's type and
 * assigns it, and reset nulls the same eight fields.
 */
package com.elmelor.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dkhelperpro.R;

public class FreeCouponAdapter$ViewHolder$$ViewInjector<T extends FreeCouponAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override 
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.aze, "field 'txtName'");
        target.txtName = finder.castView(view, R.id.aze, "field 'txtName'");
        view = finder.findRequiredView(source, R.id.ayH, "field 'txtContent'");
        target.txtContent = finder.castView(view, R.id.ayH, "field 'txtContent'");
        view = finder.findRequiredView(source, R.id.azD, "field 'txtTime'");
        target.txtTime = finder.castView(view, R.id.azD, "field 'txtTime'");
        view = finder.findRequiredView(source, R.id.ayE, "field 'txtAmount'");
        target.txtAmount = finder.castView(view, R.id.ayE, "field 'txtAmount'");
        view = finder.findRequiredView(source, R.id.Jb, "field 'linAction'");
        target.linAction = finder.castView(view, R.id.Jb, "field 'linAction'");
        view = finder.findRequiredView(source, R.id.aAq, "field 'vTop'");
        // vTop is declared as a plain View, so it is assigned without a cast.
        target.vTop = view;
        view = finder.findRequiredView(source, R.id.azO, "field 'txtY'");
        target.txtY = finder.castView(view, R.id.azO, "field 'txtY'");
        view = finder.findRequiredView(source, R.id.ayP, "field 'txtDecimal'");
        target.txtDecimal = finder.castView(view, R.id.ayP, "field 'txtDecimal'");
    }

    @Override 
    public void reset(T target) {
        target.txtName = null;
        target.txtContent = null;
        target.txtTime = null;
        target.txtAmount = null;
        target.linAction = null;
        target.vTop = null;
        target.txtY = null;
        target.txtDecimal = null;
    }
}
