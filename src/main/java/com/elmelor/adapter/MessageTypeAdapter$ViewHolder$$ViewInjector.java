/*
 * Binds and clears the icon, unread dot, title and content views of MessageTypeAdapter.ViewHolder
 * for ButterKnife.inject in that holder's constructor. Each id is looked up as required, so a
 * missing view throws with the quoted field name. The view is then cast to ImageView or TextView
 * to match the field.
 */
package com.elmelor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dkhelperpro.R;

public class MessageTypeAdapter$ViewHolder$$ViewInjector<T extends MessageTypeAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.Ef, "field 'imagePic'");
        target.imagePic = (ImageView) finder.castView(view, R.id.Ef, "field 'imagePic'");
        view = finder.findRequiredView(source, R.id.DZ, "field 'imageDian'");
        target.imageDian = (ImageView) finder.castView(view, R.id.DZ, "field 'imageDian'");
        view = finder.findRequiredView(source, R.id.azE, "field 'txtTitle'");
        target.txtTitle = (TextView) finder.castView(view, R.id.azE, "field 'txtTitle'");
        view = finder.findRequiredView(source, R.id.ayH, "field 'txtContent'");
        target.txtContent = (TextView) finder.castView(view, R.id.ayH, "field 'txtContent'");
    }

    /**
     * Clears all four references so the holder no longer holds the row's views.
     */
    @Override
    public void reset(T target) {
        target.imagePic = null;
        target.imageDian = null;
        target.txtTitle = null;
        target.txtContent = null;
    }
}
