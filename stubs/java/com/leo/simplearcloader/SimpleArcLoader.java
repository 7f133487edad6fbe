// Stand-in for the SimpleArcLoader library: a spinning arc progress view in the configured colours.
package com.leo.simplearcloader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class SimpleArcLoader extends View {

    public enum STYLE {
        SIMPLE_ARC, COMPLETE_ARC
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private ArcConfiguration configuration;
    private float rotation;

    public SimpleArcLoader(Context context) {
        super(context);
        configuration = new ArcConfiguration(context);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void refreshArcLoaderDrawable(ArcConfiguration configuration) {
        this.configuration = configuration;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = getWidth() / 12f;
        paint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        int[] colors = configuration.getColors();
        float sweep = 360f / colors.length;
        float gap = configuration.getLoaderStyle() == STYLE.COMPLETE_ARC ? 0 : sweep / 4;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawArc(bounds, rotation + i * sweep, sweep - gap, false, paint);
        }
        rotation = (rotation + 6) % 360;
        if (getWindowVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
