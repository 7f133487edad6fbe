/*
 * Binds each of YiXinGuangDong's twelve view fields to the view with the matching id, and clears
 * them again on reset. ButterKnife.inject in the fragment's onCreateView drives inject, and
 * ButterKnife.reset in onDestroyView drives reset. findRequiredView fails when a view id is
 * missing from the layout, and the quoted field name is used in that error message.
 */
package com.elmelor.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dkhelperpro.R;

public class YiXinGuangDong$$ViewInjector<T extends YiXinGuangDong> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Each id here must match the field's @InjectView annotation; castView casts the found
        // view to the field's declared type.
        target.cmbName = finder.castView((View) finder.findRequiredView(source, R.id.kH, "field 'cmbName'"),
                R.id.kH, "field 'cmbName'");
        target.cmbPhoneNumber = finder.castView((View) finder
                .findRequiredView(source, R.id.kJ, "field 'cmbPhoneNumber'"), R.id.kJ, "field 'cmbPhoneNumber'");
        target.txtAge = finder.castView((View) finder.findRequiredView(source, R.id.ayD, "field 'txtAge'")
                , R.id.ayD, "field 'txtAge'");
        target.txtIncome = finder.castView((View) finder.findRequiredView(source, R.id.ayU, "field 'txtIncome'")
                , R.id.ayU, "field 'txtIncome'");
        target.cmbJine = finder.castView((View) finder.findRequiredView(source, R.id.kF, "field 'cmbJine'")
                , R.id.kF, "field 'cmbJine'");
        target.txtImcomeType = finder
                .castView((View) finder.findRequiredView(source, R.id.ayT, "field 'txtImcomeType'")
                        , R.id.ayT, "field 'txtImcomeType'");
        target.txtWorkTime = finder.castView((View) finder
                .findRequiredView(source, R.id.azL, "field 'txtWorkTime'"), R.id.azL, "field 'txtWorkTime'");
        target.cmbAddress = finder.castView((View) finder.findRequiredView(source, R.id.kt, "field 'cmbAddress'")
                , R.id.kt, "field 'cmbAddress'");
        target.youISubAllImage = finder.castView((View) finder
                .findRequiredView(source, R.id.aCz, "field 'youISubAllImage'"), R.id.aCz, "field 'youISubAllImage'");
        target.youISubRel = finder.castView((View) finder
                .findRequiredView(source, R.id.aCI, "field 'youISubRel'"), R.id.aCI, "field 'youISubRel'");
        target.youISubBtn = finder.castView((View) finder.findRequiredView(source, R.id.aCA, "field 'youISubBtn'")
                , R.id.aCA, "field 'youISubBtn'");
        target.relAdd = finder.castView((View) finder.findRequiredView(source, R.id.acx, "field 'relAdd'")
                , R.id.acx, "field 'relAdd'");
    }

    @Override
    public void reset(T target) {
        // Nulling every field stops the fragment from holding on to views after its view hierarchy
        // is destroyed.
        target.cmbName = null;
        target.cmbPhoneNumber = null;
        target.txtAge = null;
        target.txtIncome = null;
        target.cmbJine = null;
        target.txtImcomeType = null;
        target.txtWorkTime = null;
        target.cmbAddress = null;
        target.youISubAllImage = null;
        target.youISubRel = null;
        target.youISubBtn = null;
        target.relAdd = null;
    }
}
