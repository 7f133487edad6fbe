/*
 * Binds the fifteen annotated view fields of LoadSuccessGuideInformaionActivity to the views of
 * its layout and wires click handling for nine of them. inject looks up each view by id, casts it
 * to the field's declared type and stores it on the target. Each clickable view gets a listener
 * that forwards to target.onViewClicked, which switches on the view id. reset nulls the same
 * fields, so inject has to run before any field is used, and reset marks the end of that use.
 */
package com.elmelor.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dkhelperpro.R;

/**
 * ButterKnife.inject(this) in the activity reaches this injector for the activity's type; the
 * bound T also lets it serve subclasses, because every access goes through target.
 */
public class LoadSuccessGuideInformaionActivity$$ViewInjector<T extends LoadSuccessGuideInformaionActivity> implements ButterKnife.Injector<T> {
    /**
     * source is the object the finder searches, which is the activity itself when
     * ButterKnife.inject(this) is used. The single local view is reused: each lookup overwrites
     * it, so a listener must be attached before the next lookup.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so a layout
        // missing any of these rows stops injection instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.abX, "field 'realName'");
        target.realName = finder.castView(view, R.id.abX, "field 'realName'");
        view = finder.findRequiredView(source, R.id.au, "field 'age'");
        target.age = finder.castView(view, R.id.au, "field 'age'");
        // The debouncing listener lets one click through and drops rapid repeats. All nine
        // listeners call the same onViewClicked, which tells the rows apart by getId.
        view = finder.findRequiredView(source, R.id.aka, "field 'sex' and method 'OnClick'");
        target.sex = finder.castView(view, R.id.aka, "field 'sex'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.gY, "field 'card'");
        target.card = finder.castView(view, R.id.gY, "field 'card'");
        view = finder.findRequiredView(source, R.id.aBQ, "field 'workType' and method 'OnClick'");
        target.workType = finder.castView(view, R.id.aBQ, "field 'workType'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.Fb, "field 'incomMonth'");
        target.incomMonth = finder.castView(view, R.id.Fb, "field 'incomMonth'");
        // Clicking the location row makes onViewClicked start the city list for a result instead
        // of opening a wheel picker.
        view = finder.findRequiredView(source, R.id.TG, "field 'nowLocation' and method 'OnClick'");
        target.nowLocation = finder.castView(view, R.id.TG, "field 'nowLocation'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.BV, "field 'houseState' and method 'OnClick'");
        target.houseState = finder.castView(view, R.id.BV, "field 'houseState'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.gT, "field 'carState' and method 'OnClick'");
        target.carState = finder.castView(view, R.id.gT, "field 'carState'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rm, "field 'debtState' and method 'OnClick'");
        target.debtState = finder.castView(view, R.id.rm, "field 'debtState'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.aAe, "field 'usuallEmail' and method 'OnClick'");
        target.usuallEmail = finder.castView(view, R.id.aAe, "field 'usuallEmail'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        // The save and cancel buttons use the same handler; onViewClicked's switch runs submitForm
        // or the leave dialog for them.
        view = finder.findRequiredView(source, R.id.fd, "field 'btnSave' and method 'OnClick'");
        target.btnSave = finder.castView(view, R.id.fd, "field 'btnSave'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.dO, "field 'btnCancel1' and method 'OnClick'");
        target.btnCancel1 = finder.castView(view, R.id.dO, "field 'btnCancel1'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        // The greeting text and the outer layout are bound without listeners.
        view = finder.findRequiredView(source, R.id.ayS, "field 'txtHello'");
        target.txtHello = finder.castView(view, R.id.ayS, "field 'txtHello'");
        view = finder.findRequiredView(source, R.id.Je, "field 'linAll'");
        target.linAll = finder.castView(view, R.id.Je, "field 'linAll'");
    }

    /**
     * Clears every field set by inject. The views keep their listeners, and those listeners still
     * reference target.
     */
    @Override public void reset(T target) {
        target.realName = null;
        target.age = null;
        target.sex = null;
        target.card = null;
        target.workType = null;
        target.incomMonth = null;
        target.nowLocation = null;
        target.houseState = null;
        target.carState = null;
        target.debtState = null;
        target.usuallEmail = null;
        target.btnSave = null;
        target.btnCancel1 = null;
        target.txtHello = null;
        target.linAll = null;
    }
}
