/*
 * Draws a single ratio as a pie: a full background disc, a wedge swept clockwise from the 3
 * o'clock position by 360*ratio degrees and colored by the band the ratio falls in, a three-row
 * legend of those bands starting at mid-width, and the ratio as a rounded percentage. setDatasStr
 * supplies the ratio. onMeasure must run before drawing because every position is derived from
 * measuredWidth and measuredHeight. drawPieBackground recreates the shared Paint, so it has to run
 * first.
 */
package com.elmelor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.dkhelperpro.R;

/**
 * 自定义饼状图
 */
public class BarPieView extends View {

    private Context context;

    private float sum;
    /**
     * The fraction shown by the wedge. For example, 0.4 sweeps 144 degrees.
     */
    private double ratio;
    private int measuredWidth;
    private int measuredHeight;
    private Paint paint;

    private RectF pieBounds;

    private float ratioUnused;
    public BarPieView(Context context) {
        this(context,null);
    }

    public BarPieView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.paint = new Paint();
    }

    public void setSum(float sum) {
        this.sum = sum;

    }

    public void setDatasStr(double ratio) {
        this.ratio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = measureSize(widthMeasureSpec);
        measuredHeight = measureSize(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private int measureSize(int measureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.EXACTLY:
                result = size;
                break;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPieBackground(canvas);
        drawPie(canvas);
        drawLegendLabels(canvas);
        drawPieLegend(canvas);
        drawPercentText(canvas);
    }
    /**
     * The pie is a square of side measuredHeight-40 placed at the top-left corner, so a view 400
     * px tall gets a 360 px disc centered at (180, 180).
     */
    private void drawPie(Canvas canvas) {
        //绘制饼图
        pieBounds = new RectF(0, 0, measuredHeight-40, measuredHeight-40);

        //封闭扇形的背景
        paint.setColor(ContextCompat.getColor(context,R.color.ma));
        canvas.drawArc(pieBounds, 0, 360, true, paint);

        // The lower threshold is exclusive and the upper inclusive: 0.15 and 0.65 take P. R, P and Q follow the
        // legend rows from top to bottom.
        if(ratio < 0.15){
            paint.setColor(ContextCompat.getColor(context,R.color.R));
        }else if(ratio <= 0.65){
            paint.setColor(ContextCompat.getColor(context,R.color.P));
        }else{
            paint.setColor(ContextCompat.getColor(context,R.color.Q));
        }
        // Because useCenter is true, the arc is drawn as a wedge to the center, on top of the grey
        // disc drawn above. A ratio of 0.4 sweeps 144 degrees in color P.
        canvas.drawArc(pieBounds, 0, (float)(360.0*ratio), true, paint);
    }

    private void drawPieBackground(Canvas canvas) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(2);
        paint.setColor(ContextCompat.getColor(context,R.color.mZ));
        canvas.drawRect(0, 0, measuredWidth, measuredHeight, paint);
    }
    private void drawPieLegend(Canvas canvas) {
        // add/2 is the vertical reference for the legend. A height of 400 gives 210, which puts
        // the R, P and Q squares at y 110–130, 180–200 and 250–270 at mid-width. The countdown
        // loop only selects each row once.
        int add = measuredHeight+20;
        for(int i=3;i>0;i--){
            if(i==3){
                paint.setColor(ContextCompat.getColor(context,R.color.R));
                canvas.drawRect(measuredWidth/2,add/2-100,measuredWidth/2+20,add/2-80,paint);
            }else if(i==2){
                paint.setColor(ContextCompat.getColor(context,R.color.P));
                canvas.drawRect(measuredWidth/2,add/2-30,measuredWidth/2+20,add/2-10,paint);
            }else{
                paint.setColor(ContextCompat.getColor(context,R.color.Q));
                canvas.drawRect(measuredWidth/2,add/2+40,measuredWidth/2+20,add/2+60,paint);
            }
        }
    }
    /**
     * Each label's baseline matches the bottom of its legend square and sits 60 px right of the
     * square's left edge, using the same add/2 reference.
     */
    private void drawLegendLabels(Canvas canvas) {
        int add = measuredHeight+20;
        paint.setColor(ContextCompat.getColor(context,R.color.lH));
        paint.setTextSize(25);
        canvas.drawText("<15(较低)",measuredWidth/2+60,add/2-80,paint);
        canvas.drawText(">=15且<=65(适中)",measuredWidth/2+60,add/2-10,paint);
        canvas.drawText(">65(较高)",measuredWidth/2+60,add/2+60,paint);
    }
    private void drawPercentText(Canvas canvas) {
        paint.setColor(ContextCompat.getColor(context,R.color.S));
        paint.setTextSize(30);
        // Math.round gives a whole percent, so 0.456 shows as 46%. For a height of 400 the text is
        // drawn at (100, 240).
        canvas.drawText((Math.round(ratio*100))+"%",measuredHeight/2-100,(measuredHeight-40)/2+60,paint);
    }

}
