/*
 * An ImageView that clips its drawing to a rectangle with rounded corners of a fixed 12-pixel
 * radius. onLayout caches the view's size in fields, and onDraw builds the clip path from them
 * before letting ImageView draw the image. Before API 18 the view switches to a software layer,
 * because clipPath is not supported on hardware-accelerated canvases on those versions.
 */
package com.elmelor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class RoundImageView extends ImageView {


    float width,height;



    public RoundImageView(Context context) {
        this(context,null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Caching the size here lets each onDraw build the path without querying the size again.
        width = getWidth();
        height = getHeight();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        int radius = 12;
        // Clipping is skipped when either side is 12 pixels or less, because the corner curves
        // would then overlap; for example, a 10x100 view draws without clipping.
        if(width>radius && height>radius){
            Path path = new Path();
            path.moveTo(radius, 0);
            path.lineTo(width - radius, 0);
            // Each corner is a quadratic curve whose control point is the corner itself, running
            // from 12 pixels along one edge to 12 pixels along the other.
            path.quadTo(width, 0, width, radius);
            path.lineTo(width, height - radius);
            path.quadTo(width, height, width - radius, height);
            path.lineTo(radius, height);
            path.quadTo(0, height, 0, height - radius);
            path.lineTo(0, radius);
            path.quadTo(0, 0, radius, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
