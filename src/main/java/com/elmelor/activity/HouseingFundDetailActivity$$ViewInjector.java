/*
 * Wires the detail activity's layout views into its fields and routes taps on four of them to the
 * activity's onClick. inject runs one find-then-assign step per field against the given source, so
 * every listed id must exist in the inflated layout. reset undoes only the field assignments by
 * setting all eighteen back to null. The click-wired views are the back button, the menu button
 * and the two tab labels; the promo banner and its close icon get their listeners from the
 * activity itself.
 */
package com.elmelor.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.dkhelperpro.R;

public class HouseingFundDetailActivity$$ViewInjector<T extends com.elmelor.activity.HouseingFundDetailActivity> implements Injector<T> {
  /**
   * findRequiredView fails with the quoted description when the id is missing, so a layout without
   * any of these ids stops injection at that view. castView then converts the found View to the
   * field's declared type.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_container, "field 'titlebarContainer'");
    target.titlebarContainer = finder.castView(view, R.id.titlebar_container, "field 'titlebarContainer'");
    view = finder.findRequiredView(source, R.id.lin_back, "field 'linBack' and method 'onClick'");
    target.linBack = finder.castView(view, R.id.lin_back, "field 'linBack'");
    // Each DebouncingOnClickListener filters rapid repeat taps before calling doClick. All four
    // wired views share the single target.onClick, which tells them apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {   target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.lin_menu, "field 'linMenu' and method 'onClick'");
    target.linMenu = finder.castView(view, R.id.lin_menu, "field 'linMenu'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {   target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_count_left, "field 'txtCountLeft'");
    target.txtCountLeft = finder.castView(view, R.id.txt_count_left, "field 'txtCountLeft'");
    view = finder.findRequiredView(source, R.id.txt_count_right, "field 'txtCountRight'");
    target.txtCountRight = finder.castView(view, R.id.txt_count_right, "field 'txtCountRight'");
    view = finder.findRequiredView(source, R.id.txt_satus, "field 'txtSatus'");
    target.txtSatus = finder.castView(view, R.id.txt_satus, "field 'txtSatus'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txt_tab_left, "field 'txtTabLeft' and method 'onClick'");
    target.txtTabLeft = finder.castView(view, R.id.txt_tab_left, "field 'txtTabLeft'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {   target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_tab_right, "field 'txtTabRight' and method 'onClick'");
    target.txtTabRight = finder.castView(view, R.id.txt_tab_right, "field 'txtTabRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {   target.onClick(v);
        }
      });
    // The two underline views are stored as plain View, so no castView step is needed; selectTab
    // only toggles their visibility.
    view = finder.findRequiredView(source, R.id.v_left, "field 'vLeft'");
    target.vLeft = view;
    view = finder.findRequiredView(source, R.id.v_right, "field 'vRight'");
    target.vRight = view;
    view = finder.findRequiredView(source, R.id.txt_one_part, "field 'txtOnePart'");
    target.txtOnePart = finder.castView(view, R.id.txt_one_part, "field 'txtOnePart'");
    view = finder.findRequiredView(source, R.id.txt_two_part, "field 'txtTwoPart'");
    target.txtTwoPart = finder.castView(view, R.id.txt_two_part, "field 'txtTwoPart'");
    view = finder.findRequiredView(source, R.id.srv_summarize, "field 'srvSummarize'");
    target.srvSummarize = finder.castView(view, R.id.srv_summarize, "field 'srvSummarize'");
    view = finder.findRequiredView(source, R.id.ex_list_view, "field 'exListView'");
    target.exListView = finder.castView(view, R.id.ex_list_view, "field 'exListView'");
    view = finder.findRequiredView(source, R.id.img_delete, "field 'imgDelete'");
    target.imgDelete = finder.castView(view, R.id.img_delete, "field 'imgDelete'");
    view = finder.findRequiredView(source, R.id.rel_pop, "field 'relPop'");
    target.relPop = finder.castView(view, R.id.rel_pop, "field 'relPop'");
    view = finder.findRequiredView(source, R.id.lin_out, "field 'linOut'");
    target.linOut = finder.castView(view, R.id.lin_out, "field 'linOut'");
  }

  /**
   * Clears every field that inject assigned, so the activity holds no view references after reset.
   * The click listeners set on the views are left in place.
   */
  @Override public void reset(T target) {
    target.titlebarContainer = null;
    target.linBack = null;
    target.linMenu = null;
    target.txtCountLeft = null;
    target.txtCountRight = null;
    target.txtSatus = null;
    target.txtTime = null;
    target.txtTabLeft = null;
    target.txtTabRight = null;
    target.vLeft = null;
    target.vRight = null;
    target.txtOnePart = null;
    target.txtTwoPart = null;
    target.srvSummarize = null;
    target.exListView = null;
    target.imgDelete = null;
    target.relPop = null;
    target.linOut = null;
  }
}
