/*
 * Binds and clears the two text fields of MessagePersonalAdapter.ViewHolder, content and time, for
 * ButterKnife.inject in that holder's constructor. Each view is looked up by id as required, so a
 * missing id throws, and is then cast to TextView.
 */
package com.elmelor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dkhelperpro.R;

public class MessagePersonalAdapter$ViewHolder$$ViewInjector<T extends MessagePersonalAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.azc, "field 'txtMessagePersonalContent'");
        target.txtMessagePersonalContent = (TextView) finder.castView(view, R.id.azc, "field 'txtMessagePersonalContent'");
        view = finder.findRequiredView(source, R.id.azd, "field 'txtMessagePersonalTime'");
        target.txtMessagePersonalTime = (TextView) finder.castView(view, R.id.azd, "field 'txtMessagePersonalTime'");
    }

    @Override
    public void reset(T target) {
        // Clears both references that inject set.
        target.txtMessagePersonalContent = null;
        target.txtMessagePersonalTime = null;
    }
}
