/*
 * Binds the views of FreeCouponUsingInstructionsActivity's layout to its eleven annotated fields,
 * and later releases them. inject looks up each id through the Finder, casts the view to the
 * field's widget type and stores it on the target; reset sets the same eleven fields back to null.
 * The activity triggers inject by calling ButterKnife.inject(this) in initViews, so the fields are
 * only usable after that call.
 */
package com.elmelor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dkhelperpro.R;

/**
 * T is bound to the activity type, so every field written here must be visible to code in the same
 * package, which is why the activity leaves them non-private.
 */
public class FreeCouponUsingInstructionsActivity$$ViewInjector<T extends FreeCouponUsingInstructionsActivity>
        implements ButterKnife.Injector<T> {
    /**
     * source is the object whose view tree is searched. The string passed with each id names the
     * field in the failure message when the view is absent.
     */
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails rather than returning null when the id is missing, and castView
        // then checks the found view against the declared field type.
        target.titlebarContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.titlebar_container, "field 'titlebarContainer'"), R.id.titlebar_container, "field 'titlebarContainer'");
        target.txtContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_content,
                "field 'txtContent'"), R.id.txt_content, "field 'txtContent'");
        target.freeCouponUsingRelAll = (RelativeLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.free_coupon_using_rel_all, "field 'freeCouponUsingRelAll'"), R.id.free_coupon_using_rel_all, "field 'freeCouponUsingRelAll'");
        target.freeCouponUsingEmpty = (RelativeLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.free_coupon_using_empty, "field 'freeCouponUsingEmpty'"), R.id.free_coupon_using_empty, "field 'freeCouponUsingEmpty'");
        target.baseImageChange = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.base_image_change,
                "field 'baseImageChange'"), R.id.base_image_change, "field 'baseImageChange'");
        target.baseTextview = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.base_textview,
                "field 'baseTextview'"), R.id.base_textview, "field 'baseTextview'");
        target.btnFresh = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_fresh,
                "field 'btnFresh'"), R.id.btn_fresh, "field 'btnFresh'");
        target.freeCouponUsingLoad = (RelativeLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.free_coupon_using_load, "field 'freeCouponUsingLoad'"), R.id.free_coupon_using_load, "field 'freeCouponUsingLoad'");
        target.askLookwordChange = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ask_lookword_change,
                "field 'askLookwordChange'"), R.id.ask_lookword_change, "field 'askLookwordChange'");
        target.askLookwordTextview = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ask_lookword_textview,
                "field 'askLookwordTextview'"), R.id.ask_lookword_textview, "field 'askLookwordTextview'");
        target.freeCouponUsingLookword = (RelativeLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.free_coupon_using_lookword, "field 'freeCouponUsingLookword'"), R.id.free_coupon_using_lookword, "field 'freeCouponUsingLookword'");
    }

    /**
     * Clears exactly the fields that inject set, in the same order, so the target holds no
     * references to the old views.
     */
    @Override
    public void reset(T target) {
        target.titlebarContainer = null;
        target.txtContent = null;
        target.freeCouponUsingRelAll = null;
        target.freeCouponUsingEmpty = null;
        target.baseImageChange = null;
        target.baseTextview = null;
        target.btnFresh = null;
        target.freeCouponUsingLoad = null;
        target.askLookwordChange = null;
        target.askLookwordTextview = null;
        target.freeCouponUsingLookword = null;
    }
}
