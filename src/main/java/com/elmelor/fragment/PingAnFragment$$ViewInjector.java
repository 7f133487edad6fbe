/*
 * Binds the ten annotated view fields of PingAnFragment to views found by id in an inflated
 * layout, and clears them again. ButterKnife.inject locates this class by its $$ViewInjector name
 * suffix and calls inject. ButterKnife.reset calls reset.
 */
package com.elmelor.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dkhelperpro.R;

public class PingAnFragment$$ViewInjector<T extends PingAnFragment>
  implements ButterKnife.Injector<T>
{
  /**
   * Each lookup goes through findRequiredView, which throws if the id is absent from the source,
   * and then castView, which throws if the view is not of the field's type. The quoted field text
   * appears in those error messages.
   */
  @Override
  public void inject(ButterKnife.Finder paramFinder, T paramT, Object paramObject)
  {
    paramT.cmbName = ((TextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.eA, "field 'cmbName'"), R.id.eA, "field 'cmbName'"));
    paramT.cmbPhoneNumber = ((TextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.eC, "field 'cmbPhoneNumber'"), R.id.eC, "field 'cmbPhoneNumber'"));
    paramT.cnbGender = ((TextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.eJ, "field 'cnbGender'"), R.id.eJ, "field 'cnbGender'"));
    paramT.cmbJine = ((TextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.ey, "field 'cmbJine'"), R.id.ey, "field 'cmbJine'"));
    paramT.cmbPeroid = ((TextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.eB, "field 'cmbPeroid'"), R.id.eB, "field 'cmbPeroid'"));
    paramT.cmbUsing = ((TextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.eI, "field 'cmbUsing'"), R.id.eI, "field 'cmbUsing'"));
    paramT.cmbAddress = ((TextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.em, "field 'cmbAddress'"), R.id.em, "field 'cmbAddress'"));
    paramT.youISubAllImage = ((ImageView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.Jv, "field 'youISubAllImage'"), R.id.Jv, "field 'youISubAllImage'"));
    paramT.youISubBtn = ((Button)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.Jw, "field 'youISubBtn'"), R.id.Jw, "field 'youISubBtn'"));
    paramT.relativeLayout = ((RelativeLayout)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.eG, "field 'relativeLayout'"), R.id.eG, "field 'relativeLayout'"));
  }

  /**
   * Nulls every field set by inject, so the fragment holds no views after its view is destroyed.
   * The field list here must stay in step with inject.
   */
  @Override
  public void reset(T paramT)
  {
    paramT.cmbName = null;
    paramT.cmbPhoneNumber = null;
    paramT.cnbGender = null;
    paramT.cmbJine = null;
    paramT.cmbPeroid = null;
    paramT.cmbUsing = null;
    paramT.cmbAddress = null;
    paramT.youISubAllImage = null;
    paramT.youISubBtn = null;
    paramT.relativeLayout = null;
  }
}
