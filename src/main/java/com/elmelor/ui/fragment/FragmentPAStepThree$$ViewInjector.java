/*
 * Binds the views of a FragmentPAStepThree to its fields and clears them again. inject looks up
 * each of the seventeen views by resource id in the given source, casts it to the field's declared
 * type and stores it on the target. reset sets the same seventeen fields back to null.
 * ButterKnife.inject and ButterKnife.reset on the fragment reach these two methods, so the fields
 * are usable only between those calls.
 */
package com.elmelor.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dkhelperpro.R;

/**
 * Type parameter T allows subclasses of the fragment to reuse this binder, since it only writes
 * fields declared on FragmentPAStepThree.
 */
public class FragmentPAStepThree$$ViewInjector<T extends com.elmelor.ui.fragment.FragmentPAStepThree> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // the source. A layout missing any of these views therefore stops injection instead of
        // leaving a null field behind.
        view = finder.findRequiredView(source, R.id.Aj, "field 'rbnTwoLoanYes'");
        // The cast target comes from the field's declared type through generic inference, so a
        // view of another class fails here with the field name in the message.
        target.rbnTwoLoanYes = finder.castView(view, R.id.Aj, "field 'rbnTwoLoanYes'");
        view = finder.findRequiredView(source, R.id.Ai, "field 'rbnTwoLoanNo'");
        target.rbnTwoLoanNo = finder.castView(view, R.id.Ai, "field 'rbnTwoLoanNo'");
        view = finder.findRequiredView(source, R.id.Bw, "field 'rgTwoLoan'");
        target.rgTwoLoan = finder.castView(view, R.id.Bw, "field 'rgTwoLoan'");
        view = finder.findRequiredView(source, R.id.Dz, "field 'step3InsuranceCompanyName'");
        target.step3InsuranceCompanyName = finder.castView(view, R.id.Dz, "field 'step3InsuranceCompanyName'");
        view = finder.findRequiredView(source, R.id.DA, "field 'step3InsuranceTakeEffectTime'");
        target.step3InsuranceTakeEffectTime = finder.castView(view, R.id.DA, "field 'step3InsuranceTakeEffectTime'");
        view = finder.findRequiredView(source, R.id.DB, "field 'step3LoanStatus'");
        target.step3LoanStatus = finder.castView(view, R.id.DB, "field 'step3LoanStatus'");
        view = finder.findRequiredView(source, R.id.DC, "field 'step3TimeStatus'");
        target.step3TimeStatus = finder.castView(view, R.id.DC, "field 'step3TimeStatus'");
        view = finder.findRequiredView(source, R.id.Al, "field 'rbnZhaohangLoanYes'");
        target.rbnZhaohangLoanYes = finder.castView(view, R.id.Al, "field 'rbnZhaohangLoanYes'");
        view = finder.findRequiredView(source, R.id.Ak, "field 'rbnZhaohangLoanNo'");
        target.rbnZhaohangLoanNo = finder.castView(view, R.id.Ak, "field 'rbnZhaohangLoanNo'");
        view = finder.findRequiredView(source, R.id.Bx, "field 'rgZhaohangLoan'");
        target.rgZhaohangLoan = finder.castView(view, R.id.Bx, "field 'rgZhaohangLoan'");
        view = finder.findRequiredView(source, R.id.zX, "field 'rbnHaveHouse'");
        target.rbnHaveHouse = finder.castView(view, R.id.zX, "field 'rbnHaveHouse'");
        view = finder.findRequiredView(source, R.id.Ae, "field 'rbnNoHouse'");
        target.rbnNoHouse = finder.castView(view, R.id.Ae, "field 'rbnNoHouse'");
        view = finder.findRequiredView(source, R.id.Bq, "field 'rgHouse'");
        target.rgHouse = finder.castView(view, R.id.Bq, "field 'rgHouse'");
        view = finder.findRequiredView(source, R.id.AA, "field 'relHaveXinYiDai'");
        target.relHaveXinYiDai = finder.castView(view, R.id.AA, "field 'relHaveXinYiDai'");
        view = finder.findRequiredView(source, R.id.eF, "field 'cmbStepOneNameLin'");
        target.cmbStepOneNameLin = finder.castView(view, R.id.eF, "field 'cmbStepOneNameLin'");
        view = finder.findRequiredView(source, R.id.bK, "field 'btnSave'");
        target.btnSave = finder.castView(view, R.id.bK, "field 'btnSave'");
        view = finder.findRequiredView(source, R.id.qk, "field 'linBaoxian'");
        target.linBaoxian = finder.castView(view, R.id.qk, "field 'linBaoxian'");
    }

    /**
     * Nulls every field that inject set, so the fragment keeps no references into a destroyed view
     * hierarchy. Listeners already attached to those views are left as they are.
     */
    @Override
    public void reset(T target) {
        target.rbnTwoLoanYes = null;
        target.rbnTwoLoanNo = null;
        target.rgTwoLoan = null;
        target.step3InsuranceCompanyName = null;
        target.step3InsuranceTakeEffectTime = null;
        target.step3LoanStatus = null;
        target.step3TimeStatus = null;
        target.rbnZhaohangLoanYes = null;
        target.rbnZhaohangLoanNo = null;
        target.rgZhaohangLoan = null;
        target.rbnHaveHouse = null;
        target.rbnNoHouse = null;
        target.rgHouse = null;
        target.relHaveXinYiDai = null;
        target.cmbStepOneNameLin = null;
        target.btnSave = null;
        target.linBaoxian = null;
    }
}
