/*
 * Binds and clears the title, time and content TextViews of MessagePlacardAdapter.ViewHolder for
 * ButterKnife.inject in that holder's constructor. The ids are the same three used by
 * MessageActionAdapter's holder, so both row layouts must define them.
 */
package com.elmelor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dkhelperpro.R;

public class MessagePlacardAdapter$ViewHolder$$ViewInjector<T extends MessagePlacardAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from source, naming the quoted field in
        // its message.
        view = finder.findRequiredView(source, R.id.azb, "field 'txtMessageActionTitle'");
        target.txtMessageActionTitle = (TextView) finder.castView(view, R.id.azb, "field 'txtMessageActionTitle'");
        view = finder.findRequiredView(source, R.id.aza, "field 'txtMessageActionTime'");
        target.txtMessageActionTime = (TextView) finder.castView(view, R.id.aza, "field 'txtMessageActionTime'");
        view = finder.findRequiredView(source, R.id.ayZ, "field 'txtMessageActionContent'");
        target.txtMessageActionContent = (TextView) finder.castView(view, R.id.ayZ, "field 'txtMessageActionContent'");
    }

    @Override
    public void reset(T target) {
        target.txtMessageActionTitle = null;
        target.txtMessageActionTime = null;
        target.txtMessageActionContent = null;
    }
}
