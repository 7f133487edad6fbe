/*
 * Binds the five view fields that ProductSortActivity declares with @InjectView to views in its
 * layout. ButterKnife calls inject with a Finder that looks each id up in the source, and calls
 * reset to release them. Each field is paired with the same resource id its annotation names.
 */
package com.elmelor.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dkhelperpro.R;

/**
 * @类说明：贷款分类列表视图依赖注入
 */
public class ProductSortActivity$$ViewInjector<T extends ProductSortActivity> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView fails with the quoted field name when the id is not in the layout. castView
     * then casts the found view to the field's declared type, so a mismatched view type in the
     * layout also fails here.
     */
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.titlebarContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.titlebar_container, "field 'titlebarContainer'"), R.id.titlebar_container, "field 'titlebarContainer'");
        target.productSortRecycler = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.product_sort_recycler, "field 'productSortRecycler'"), R.id.product_sort_recycler, "field 'productSortRecycler'");
        target.productSortKong = (ViewStub) finder.castView((View) finder.findRequiredView(source, R.id.product_sort_kong, "field 'productSortKong'"), R.id.product_sort_kong, "field 'productSortKong'");
        target.productSortLoad = (ViewStub) finder.castView((View) finder.findRequiredView(source, R.id.product_sort_load, "field 'productSortLoad'"), R.id.product_sort_load, "field 'productSortLoad'");
        target.productLoadLookword = (ViewStub) finder.castView((View) finder.findRequiredView(source, R.id.product_load_lookword, "field 'productLoadLookword'"), R.id.product_load_lookword, "field 'productLoadLookword'");
    }

    /**
     * Sets every bound field back to null, so the target no longer references the views after
     * reset.
     */
    public void reset(T target) {
        target.titlebarContainer = null;
        target.productSortRecycler = null;
        target.productSortKong = null;
        target.productSortLoad = null;
        target.productLoadLookword = null;
    }
}
