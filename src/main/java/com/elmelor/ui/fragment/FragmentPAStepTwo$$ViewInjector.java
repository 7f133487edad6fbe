/*
 * Connects each view field of the step-two fragment to its view by id, and later clears those
 * fields again. inject does one lookup and cast per field, and reset sets the same seventeen
 * fields back to null. The fragment calls inject through ButterKnife.inject in onCreateView and
 * reset through ButterKnife.reset in onDestroyView, so the fields can only be used between those
 * two calls.
 */
package com.elmelor.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.elmelor.views.RepaymentNoticeView;
import com.dkhelperpro.R;

public class FragmentPAStepTwo$$ViewInjector<T extends FragmentPAStepTwo>
		implements ButterKnife.Injector<T> {

	/**
	 * source is the root view the fragment inflated. Every lookup here is required, so when inject
	 * returns normally none of the seventeen fields is null.
	 */
	@Override
	public void inject(ButterKnife.Finder finder, T target, Object source) {
		// findRequiredView looks the id up in source and fails with the quoted field description
		// if the view is absent. castView then casts the view to the field's type and names the
		// same field if the type does not match. A layout change therefore shows up as an error
		// naming the field, not as a later null.
		target.step2HigherForm = (RepaymentNoticeView) finder
				.castView(
						(View) finder.findRequiredView(source,
								R.id.Dj, "field 'step2HigherForm'"), R.id.Dj, "field 'step2HigherForm'");
		target.step2CompanyName = (RepaymentNoticeView) finder
				.castView(
						(View) finder.findRequiredView(source,
								R.id.Dg, "field 'step2CompanyName'"), R.id.Dg, "field 'step2CompanyName'");
		target.rbnMarriage = (RadioButton) finder.castView(
				(View) finder.findRequiredView(source, R.id.Ab,
						"field 'rbnMarriage'"), R.id.Ab, "field 'rbnMarriage'");
		target.rbnNoMarriage = (RadioButton) finder.castView(
				(View) finder.findRequiredView(source, R.id.Af,
						"field 'rbnNoMarriage'"), R.id.Af, "field 'rbnNoMarriage'");
		target.rgMarriage = (RadioGroup) finder.castView(
				(View) finder.findRequiredView(source, R.id.Br,
						"field 'rgMarriage'"), R.id.Br, "field 'rgMarriage'");
		target.rbnHaveBaby = (RadioButton) finder.castView(
				(View) finder.findRequiredView(source, R.id.zV,
						"field 'rbnHaveBaby'"), R.id.zV, "field 'rbnHaveBaby'");
		target.rbnNoBaby = (RadioButton) finder.castView(
				(View) finder.findRequiredView(source, R.id.Ac,
						"field 'rbnNoBaby'"), R.id.Ac, "field 'rbnNoBaby'");
		target.rgBaby = (RadioGroup) finder.castView(
				(View) finder.findRequiredView(source, R.id.Bn,
						"field 'rgBaby'"), R.id.Bn, "field 'rgBaby'");
		target.rbnHaveHouse = (RadioButton) finder.castView(
				(View) finder.findRequiredView(source, R.id.zX,
						"field 'rbnHaveHouse'"), R.id.zX, "field 'rbnHaveHouse'");
		target.rbnNoHouse = (RadioButton) finder.castView(
				(View) finder.findRequiredView(source, R.id.Ae,
						"field 'rbnNoHouse'"), R.id.Ae, "field 'rbnNoHouse'");
		target.rgHouse = (RadioGroup) finder.castView(
				(View) finder.findRequiredView(source, R.id.Bq,
						"field 'rgHouse'"), R.id.Bq, "field 'rgHouse'");
		target.etxCmdCompany = (EditText) finder
				.castView(
						(View) finder.findRequiredView(source,
								R.id.ko, "field 'etxCmdCompany'"), R.id.ko,
						"field 'etxCmdCompany'");
		target.step2Job = (RepaymentNoticeView) finder.castView(
				(View) finder.findRequiredView(source, R.id.Dl,
						"field 'step2Job'"), R.id.Dl, "field 'step2Job'");
		target.etxCmdJob = (EditText) finder.castView(
				(View) finder.findRequiredView(source, R.id.kp,
						"field 'etxCmdJob'"), R.id.kp, "field 'etxCmdJob'");
		target.step2Gongjijin = (RepaymentNoticeView) finder.castView(
				(View) finder.findRequiredView(source, R.id.Di,
						"field 'step2Gongjijin'"), R.id.Di, "field 'step2Gongjijin'");
		target.cmbStepOneNameLin = (LinearLayout) finder.castView(
				(View) finder.findRequiredView(source, R.id.eF,
						"field 'cmbStepOneNameLin'"), R.id.eF, "field 'cmbStepOneNameLin'");
		target.btnSave = (Button) finder.castView(
				(View) finder.findRequiredView(source, R.id.bK,
						"field 'btnSave'"), R.id.bK, "field 'btnSave'");
	}

	/**
	 * Nulling every field drops the fragment's references to its destroyed view hierarchy. Any
	 * fragment code that touches these fields after reset gets null.
	 */
	@Override
	public void reset(T target) {
		target.step2HigherForm = null;
		target.step2CompanyName = null;
		target.rbnMarriage = null;
		target.rbnNoMarriage = null;
		target.rgMarriage = null;
		target.rbnHaveBaby = null;
		target.rbnNoBaby = null;
		target.rgBaby = null;
		target.rbnHaveHouse = null;
		target.rbnNoHouse = null;
		target.rgHouse = null;
		target.etxCmdCompany = null;
		target.step2Job = null;
		target.etxCmdJob = null;
		target.step2Gongjijin = null;
		target.cmbStepOneNameLin = null;
		target.btnSave = null;
	}
}
