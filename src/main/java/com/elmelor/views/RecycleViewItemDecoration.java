/*
 * Gives every RecyclerView item a bottom gap of spacing pixels, 10 unless the constructor is given
 * another value.
 */
package com.elmelor.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecycleViewItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing = 10;

    public RecycleViewItemDecoration() {
    }

    public RecycleViewItemDecoration(int spacing) {
        this.spacing = spacing;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last item gets the gap too.
        outRect.set(0, 0, 0, spacing);
    }

}
