/*
 * ButterKnife injector for FreeCouponActivity. Its inject method, run by ButterKnife.inject(this)
 * in that activity's initViews, looks up nine views by id in the given source and assigns each one
 * to its field. reset sets the same nine fields back to null. Each lookup goes through
 * findRequiredView, so a missing id makes the inject call fail instead of leaving a field null,
 * and castView then casts the view to the field's declared type.
 */
package com.elmelor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dkhelperpro.R;

public class FreeCouponActivity$$ViewInjector<T extends FreeCouponActivity> implements ButterKnife.Injector<T>{
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source){
        // The quoted field name is passed along so a missing or wrongly typed view can be named in
        // the failure message.
        target.titlebarContainer=(LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.aqR,"field \'titlebarContainer\'"),R.id.aqR,"field \'titlebarContainer\'");
        target.freeCouponList=(ListView)finder.castView((View)finder.findRequiredView(source, R.id.yl,"field \'freeCouponList\'"),R.id.yl,"field \'freeCouponList\'");
        target.freeCouponRelAll=(RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.yo,"field \'freeCouponRelAll\'"),R.id.yo,"field \'freeCouponRelAll\'");
        target.freeCouponEmpty=(RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.yk,"field \'freeCouponEmpty\'"),R.id.yk,"field \'freeCouponEmpty\'");
        target.baseImageChange=(ImageView)finder.castView((View)finder.findRequiredView(source, R.id.bQ,"field \'baseImageChange\'"),R.id.bQ,"field \'baseImageChange\'");
        target.baseTextview=(TextView)finder.castView((View)finder.findRequiredView(source, R.id.bU,"field \'baseTextview\'"),R.id.bU,"field \'baseTextview\'");
        target.btnFresh=(Button)finder.castView((View)finder.findRequiredView(source, R.id.er,"field \'btnFresh\'"),R.id.er,"field \'btnFresh\'");
        target.freeCouponLoad=(RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.ym,"field \'freeCouponLoad\'"),R.id.ym,"field \'freeCouponLoad\'");
        target.freeCouponLookword=(RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.yn,"field \'freeCouponLookword\'"),R.id.yn,"field \'freeCouponLookword\'");
    }
    
    @Override
    public void reset(T target){
        // Clears exactly the fields that inject fills, so the activity stops holding references to
        // those views.
        target.titlebarContainer=null;
        target.freeCouponList=null;
        target.freeCouponRelAll=null;
        target.freeCouponEmpty=null;
        target.baseImageChange=null;
        target.baseTextview=null;
        target.btnFresh=null;
        target.freeCouponLoad=null;
        target.freeCouponLookword=null;
    }
}
