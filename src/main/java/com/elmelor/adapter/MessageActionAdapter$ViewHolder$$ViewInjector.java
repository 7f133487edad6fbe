/*
 * Fills the six view fields of MessageActionAdapter.ViewHolder from a row view and clears them
 * again; ButterKnife.inject in that holder's constructor finds this class through its name. Each
 * field takes two steps: a required lookup by id, then a cast to the field's type. The quoted
 * field name is used in the library's error message.
 */
package com.elmelor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dkhelperpro.R;

public class MessageActionAdapter$ViewHolder$$ViewInjector<T extends MessageActionAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if no view with this id exists in source, so every id here must
        // be present in the row layout.
        view = finder.findRequiredView(source, R.id.azb, "field 'txtMessageActionTitle'");
        target.txtMessageActionTitle = (TextView) finder.castView(view, R.id.azb, "field 'txtMessageActionTitle'");
        view = finder.findRequiredView(source, R.id.EF, "field 'imgHotFlag'");
        target.imgHotFlag = (ImageView) finder.castView(view, R.id.EF, "field 'imgHotFlag'");
        view = finder.findRequiredView(source, R.id.aza, "field 'txtMessageActionTime'");
        target.txtMessageActionTime = (TextView) finder.castView(view, R.id.aza, "field 'txtMessageActionTime'");
        view = finder.findRequiredView(source, R.id.EI, "field 'imgMessageActionPic'");
        target.imgMessageActionPic = (ImageView) finder.castView(view, R.id.EI, "field 'imgMessageActionPic'");
        view = finder.findRequiredView(source, R.id.ayZ, "field 'txtMessageActionContent'");
        target.txtMessageActionContent = (TextView) finder.castView(view, R.id.ayZ, "field 'txtMessageActionContent'");
        view = finder.findRequiredView(source, R.id.acM, "field 'relMessageGoDetail'");
        target.relMessageGoDetail = (RelativeLayout) finder.castView(view, R.id.acM, "field 'relMessageGoDetail'");
    }

    /**
     * Drops every reference that inject set, so the holder no longer points at the row's views.
     */
    @Override
    public void reset(T target) {
        target.txtMessageActionTitle = null;
        target.imgHotFlag = null;
        target.txtMessageActionTime = null;
        target.imgMessageActionPic = null;
        target.txtMessageActionContent = null;
        target.relMessageGoDetail = null;
    }
}
