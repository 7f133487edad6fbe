/*
 * Binds twelve RepaymentNoticeViewNoDelete fields of a MyMessageActivity to views found by id with
 * ButterKnife, and sends clicks on eight of them to the target's onPickerClick through debounced
 * listeners. inject must run before the activity reads these fields, and reset sets every one of
 * them back to null so the target no longer holds the views.
 */
package com.elmelor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elmelor.views.RepaymentNoticeViewNoDelete;
import com.dkhelperpro.R;

 /**
  * T is bounded by MyMessageActivity, so each cast result can be assigned straight into its
  * fields.
  */
 public class MyMessageActivity$$ViewInjector<T extends com.elmelor.activity.MyMessageActivity> implements ButterKnife.Injector<T>{
     @Override 
     public void inject(final ButterKnife.Finder finder, final T target, Object source) {
         // view is reused for each lookup, and each listener is attached to the view found just
         // before it.
         View view;
         // findRequiredView fails with an error that includes the description string if no view
         // has this id, which stops the rest of the binding.
         view = finder.findRequiredView(source, R.id.abX, "field 'realName'");
         // castView checks the type and uses the same description in its error if the view is not
         // a RepaymentNoticeViewNoDelete.
         target.realName = (RepaymentNoticeViewNoDelete) finder.castView(view, R.id.abX, "field 'realName'");
         view = finder.findRequiredView(source, R.id.au, "field 'age'");
         target.age = (RepaymentNoticeViewNoDelete) finder.castView(view, R.id.au, "field 'age'");
         view = finder.findRequiredView(source, R.id.aka, "field 'sex' and method 'OnClick'");
         target.sex = (RepaymentNoticeViewNoDelete) finder.castView(view, R.id.aka, "field 'sex'");
         // DebouncingOnClickListener ignores further clicks until the main thread re-enables it,
         // so a fast double tap calls onPickerClick once.
         view.setOnClickListener(new DebouncingOnClickListener(){
         @Override
         public void doClick(
         android.view.View p0
         ) {
           // The clicked view p0 is passed on, so one method can serve every picker field.
           target.onPickerClick(p0);
         }
         });
         // card and incomMonth, like realName and age, get no click listener.
         view = finder.findRequiredView(source, R.id.gY, "field 'card'");
         target.card = (RepaymentNoticeViewNoDelete) finder.castView(view, R.id.gY, "field 'card'");
         view = finder.findRequiredView(source, R.id.aBQ, "field 'workType' and method 'OnClick'");
         target.workType = (RepaymentNoticeViewNoDelete) finder.castView(view, R.id.aBQ, "field 'workType'");
         view.setOnClickListener(new DebouncingOnClickListener(){
         @Override
         public void doClick(
         android.view.View p0
         ) {
           target.onPickerClick(p0);
         }
         });
         view = finder.findRequiredView(source, R.id.Fb, "field 'incomMonth'");
         target.incomMonth = (RepaymentNoticeViewNoDelete) finder.castView(view, R.id.Fb, "field 'incomMonth'");
         view = finder.findRequiredView(source, R.id.oK, "field 'creditState' and method 'OnClick'");
         target.creditState = (RepaymentNoticeViewNoDelete) finder.castView(view, R.id.oK, "field 'creditState'");
         view.setOnClickListener(new DebouncingOnClickListener(){
         @Override
         public void doClick(
         android.view.View p0
         ) {
           target.onPickerClick(p0);
         }
         });
         view = finder.findRequiredView(source, R.id.TG, "field 'nowLocation' and method 'OnClick'");
         target.nowLocation = (RepaymentNoticeViewNoDelete) finder.castView(view, R.id.TG, "field 'nowLocation'");
         view.setOnClickListener(new DebouncingOnClickListener(){
         @Override
         public void doClick(
         android.view.View p0
         ) {
           target.onPickerClick(p0);
         }
         });
         view = finder.findRequiredView(source, R.id.BV, "field 'houseState' and method 'OnClick'");
         target.houseState = (RepaymentNoticeViewNoDelete) finder.castView(view, R.id.BV, "field 'houseState'");
         view.setOnClickListener(new DebouncingOnClickListener(){
         @Override
         public void doClick(
         android.view.View p0
         ) {
           target.onPickerClick(p0);
         }
         });
         view = finder.findRequiredView(source, R.id.gT, "field 'carState' and method 'OnClick'");
         target.carState = (RepaymentNoticeViewNoDelete) finder.castView(view, R.id.gT, "field 'carState'");
         view.setOnClickListener(new DebouncingOnClickListener(){
         @Override
         public void doClick(
         android.view.View p0
         ) {
           target.onPickerClick(p0);
         }
         });
         view = finder.findRequiredView(source, R.id.rm, "field 'debtState' and method 'OnClick'");
         target.debtState = (RepaymentNoticeViewNoDelete) finder.castView(view, R.id.rm, "field 'debtState'");
         view.setOnClickListener(new DebouncingOnClickListener(){
         @Override
         public void doClick(
         android.view.View p0
         ) {
           target.onPickerClick(p0);
         }
         });
         // usuallEmail is also sent to onPickerClick, like the other picker fields.
         view = finder.findRequiredView(source, R.id.aAe, "field 'usuallEmail' and method 'OnClick'");
         target.usuallEmail = (RepaymentNoticeViewNoDelete) finder.castView(view, R.id.aAe, "field 'usuallEmail'");
         view.setOnClickListener(new DebouncingOnClickListener(){
         @Override
         public void doClick(
         android.view.View p0
         ) {
           target.onPickerClick(p0);
         }
         });
     }
     @Override public void reset(T target) { 
         // Nulls every field set in inject, including those with listeners; the listeners
         // themselves stay on the views.
         target.realName = null;
         target.age = null;
         target.sex = null;
         target.card = null;
         target.workType = null;
         target.incomMonth = null;
         target.creditState = null;
         target.nowLocation = null;
         target.houseState = null;
         target.carState = null;
         target.debtState = null;
         target.usuallEmail = null;
     }
     }
