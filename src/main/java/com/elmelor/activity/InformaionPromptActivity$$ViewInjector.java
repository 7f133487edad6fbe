/*
 * Looks up five views by id in the given source and assigns them to fields of an
 * InformaionPromptActivity, and clears those fields again on reset. Each view is found with
 * findRequiredView and then cast to the field's type with castView, using the same id for both
 * calls.
 */
package com.elmelor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dkhelperpro.R;

public class InformaionPromptActivity$$ViewInjector<T extends InformaionPromptActivity> implements ButterKnife.Injector<T> {
    /**
     * The quoted field description passed with each id is what ButterKnife reports if the view is
     * absent or has the wrong type, so a missing view fails here rather than later as a null
     * field.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.aqR, "field 'titlebarContainer'");
        target.titlebarContainer = (LinearLayout) finder.castView(view, R.id.aqR, "field 'titlebarContainer'");
        view = finder.findRequiredView(source, R.id.aze, "field 'txtName'");
        target.txtName = (TextView) finder.castView(view, R.id.aze, "field 'txtName'");
        view = finder.findRequiredView(source, R.id.iZ, "field 'chk'");
        target.chk = (CheckBox) finder.castView(view, R.id.iZ, "field 'chk'");
        view = finder.findRequiredView(source, R.id.eP, "field 'btnOk'");
        target.btnOk = (Button) finder.castView(view, R.id.eP, "field 'btnOk'");
        view = finder.findRequiredView(source, R.id.Je, "field 'linAll'");
        target.linAll = (LinearLayout) finder.castView(view, R.id.Je, "field 'linAll'");
    }

    /**
     * Nulling every injected field stops the activity from keeping references to views after
     * reset.
     */
    @Override public void reset(T target) {
        target.titlebarContainer = null;
        target.txtName = null;
        target.chk = null;
        target.btnOk = null;
        target.linAll = null;
    }
}
