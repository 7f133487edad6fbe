/*
 * Binds the four city rows of a HouseingFundCityActivity and wires their clicks, as the
 * ButterKnife Injector for that activity. inject looks up each row by id in source and stores it
 * in the matching target field. It then attaches a debouncing listener that forwards to
 * target.onClick, so all four rows share one handler, which tells them apart by view id. reset
 * nulls those fields again, dropping the activity's references to the views.
 */
package com.elmelor.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dkhelperpro.R;

public class HouseingFundCityActivity$$ViewInjector<T extends HouseingFundCityActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error instead of returning null when the id is missing
        // from the layout; the description string names the field and method for that message.
        view = finder.findRequiredView(source, R.id.acz, "field 'relBeijing' and method 'onClick'");
        target.relBeijing = finder.castView(view, R.id.acz, "field 'relBeijing'");
        // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself,
        // so a quick double tap does not finish the activity or start the next page twice.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.acH, "field 'relHangzhou' and method 'onClick'");
        target.relHangzhou = finder.castView(view, R.id.acH, "field 'relHangzhou'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.acO, "field 'relNanjing' and method 'onClick'");
        target.relNanjing = finder.castView(view, R.id.acO, "field 'relNanjing'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.acG, "field 'relGuangzhou' and method 'onClick'");
        target.relGuangzhou = finder.castView(view, R.id.acG, "field 'relGuangzhou'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.onClick(v);
                    }
                });
    }

    /**
     * Clears only the four view fields; the click listeners set in inject stay on the views
     * themselves.
     */
    @Override public void reset(T target) {
        target.relBeijing = null;
        target.relHangzhou = null;
        target.relNanjing = null;
        target.relGuangzhou = null;
    }
}
