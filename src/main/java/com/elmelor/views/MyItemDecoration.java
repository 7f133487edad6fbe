/*
 * RecyclerView decoration that leaves a 2-pixel gap below every item and no gap on the other
 * sides.
 */
package com.elmelor.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MyItemDecoration extends RecyclerView.ItemDecoration {
  
    @Override  
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The arguments are left, top, right and bottom in pixels.
        outRect.set(0, 0, 0, 2);
    }  
}
