/*
 * Draws a bar chart of per-month rates from a list of CreditMailFrontInfo items: axes, Y ticks
 * with 10% to 100% labels, one bar per item colored by whether its rate reaches 0.5, the rounded
 * percentage above each bar, and a legend at the bottom. onMeasure must run before drawing because
 * it sets barWidth, barHeight and originY, which every draw step reads. onDraw runs its steps in a
 * fixed order on one Paint that drawBackground recreates, so each step inherits the color, stroke
 * and text size left by the one before it.
 */
package com.elmelor.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.elmelor.entity.CreditMailFrontInfo;
import com.dkhelperpro.R;

import java.util.List;

/**
 * 自定义柱状图
 */
public class BarCharView extends View {

    private int axisColor;      // 坐标轴颜色
    private int borderColor;    // 图边框颜色

    private float xScale;       // X轴缩放比例
    private float yScale;       // Y轴缩放比例

    private int xStep;          // X轴刻度线间隔
    private int yStep;          // Y轴刻度线间隔

    private int originX=100;
    private int originY=200;
    private Context context;
    private Paint paint;
    private List<CreditMailFrontInfo> datas;
    private int barWidth,barHeight,unusedInt1,unusedInt2;
    /**
     * 构造函数
     * @param context
     */
    public BarCharView(Context context) {
        this(context, null);
    }



    /**
     * 构造函数
     * @param context
     * @param attrs
     */
    public BarCharView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // 获取自定义样式属性
        TypedArray availableValues=context.obtainStyledAttributes(attrs, R.styleable.dm);
        // Attributes are read by styleable index 0 to 5, and each getter's second argument applies
        // when that attribute is absent, so xScale defaults to 6 and yScale to 10.
        if (availableValues != null) {
            // 坐标轴颜色
            axisColor = availableValues.getColor(
                    0,
                    ContextCompat.getColor(context,R.color.lN));
            // 图边框颜色
            borderColor = availableValues.getColor(
                    1,
                    ContextCompat.getColor(context,R.color.mZ));
            // X轴缩放比例
            xScale = availableValues.getFloat(2, 6);
            // Y轴缩放比例
            yScale = availableValues.getFloat(3, 10);
            // X轴刻度线间隔
            xStep = availableValues.getInteger(4, 10);
            // Y轴刻度线间隔
            yStep = availableValues.getInteger(5, 15);
            availableValues.recycle();
        }

        this.context=context;
        this.paint=new Paint();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        barWidth = measureSize(widthMeasureSpec);
        // The view takes only 80% of the offered width, so 1000 px gives a barWidth of 800.
        barWidth = (int)(barWidth*0.8);
        barHeight = measureSize(heightMeasureSpec);
        // With a height of 600 the X axis sits at y 450, which leaves 150 px below it for the
        // month labels at originY+50 and for the legend in the bottom 30 px.
        originY=this.barHeight-150;
        setMeasuredDimension(barWidth, barHeight);
    }

    /**
     * Only stores the reference, which is read on the next onDraw. A null list makes the month
     * labels, bars and rate labels skip, while the axes, ticks, percent labels and legend still
     * draw.
     */
    public void setDatas(List<CreditMailFrontInfo> datas) {
        this.datas = datas;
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
    public void layout(int l, int t, int r, int b) {
        super.layout(l, t, r, b);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        // drawBackground must stay first because it creates the shared Paint. The color and stroke
        // width set in drawAxisLine then carry over into drawYAxis and drawTicks.
        super.onDraw(canvas);

        // 绘制白色背景
        drawBackground(canvas);
        // 绘制坐标轴
        drawAxisLine(canvas, paint);
        drawYAxis(canvas,paint);
        drawTicks(canvas,paint);
        drawMonthLabels(canvas,paint);
        drawPercentLabels(canvas,paint);
        drawBars(canvas,paint);
        drawRateLabels(canvas,paint);
        drawLegend(canvas);
    }

    /**
     * 绘制X轴坐标
     *
     * @param canvas
     * @param paint
     */
    private void drawAxisLine(Canvas canvas, Paint paint) {
        paint.setColor(axisColor);
        paint.setStrokeWidth(3);
        paint.setAntiAlias(true);

        canvas.drawLine(originX,originY,originX+barWidth,originY,paint);
    }
    private void drawYAxis(Canvas canvas, Paint paint) {
        canvas.drawLine(originX,originY,originX,originY-barHeight,paint);
    }
    private void drawPlaceholder(Canvas canvas, Paint paint) {
    }
    private void drawTicks(Canvas canvas, Paint paint) {
        // unitY splits the span from originY up to y 40 into yScale steps. An originY of 450 with
        // yScale 10 gives 41, so the 10 px ticks sit at y 409, 368 and so on up to 40.
        float unitY = (originY-40)/yScale;
        for(int i=1;i<=yScale;i++){
            canvas.drawLine(originX,originY-(i*unitY),originX+10,originY-(i*unitY),paint);
        }
    }
    private void drawMonthLabels(Canvas canvas, Paint paint) {
        paint.setColor(ContextCompat.getColor(context,R.color.lM));
        paint.setTextSize(24);
        paint.setFakeBoldText(true);          //设置加粗
        if(datas == null){
            return;
        }
        // unitX is the slot width. For barWidth 800 it is (800-100-40)/6 = 110, so the label for
        // month i starts 32 px left of x 100+(i+1)*110.
        float unitX = (barWidth-originX-40)/xScale;
        for(int i=0;i<datas.size();i++){
            canvas.drawText(datas.get(i).getMonth(),originX+((i+1)*unitX)-32,originY+50,paint);
        }
    }
    private void drawPercentLabels(Canvas canvas, Paint paint) {
        paint.setColor(ContextCompat.getColor(context,R.color.lM));
        paint.setTextSize(24);
        paint.setFakeBoldText(true);
        float unitY = (originY-40)/yScale;
        for(int i=1;i<11;i++){
            canvas.drawText(i*10+"%",originX-80,originY-(i*unitY)+10,paint);
        }
    }
    private void drawBars(Canvas canvas, Paint paint) {
        if(datas != null){
            float unitX = (barWidth-originX-40)/xScale;
            // The tick spacing is divided by yScale once more so that rate*unitY*100 lands on the
            // percent labels. An originY of 450 with yScale 10 gives a unitY of 4.1, so a rate of
            // 0.5 makes a 205 px bar that reaches the 50% tick.
            float unitY = (originY-40)/yScale/yScale;
            for(int i=0;i<datas.size();i++){
                if(datas.get(i).getRate() < 0.5){
                    paint.setColor(ContextCompat.getColor(context,R.color.Q));
                }else{
                    paint.setColor(ContextCompat.getColor(context,R.color.P));
                }
                float topY = originY - datas.get(i).getRate()*unitY*100;
                // Each bar is 30 px wide, with its right edge on the slot position and its bottom
                // on the axis. Rates below 0.5 were given color Q and all others P.
                canvas.drawRect(originX+((i+1)*unitX)-30,topY,originX+((i+1)*unitX),originY,this.paint);
            }
        }
    }
    private void drawRateLabels(Canvas canvas, Paint paint) {
        paint.setColor(ContextCompat.getColor(context,R.color.lM));
        paint.setTextSize(24);
        paint.setFakeBoldText(true);
        if(datas != null){
            // Uses the same top as drawBars, so the text sits 20 px above each bar. A rate of
            // 0.456 prints as 46%.
            float unitY = (originY-40)/yScale/yScale;
            float unitX = (barWidth-originX-40)/xScale;
            for(int i=0;i<datas.size();i++){
                float topY = originY - datas.get(i).getRate()*unitY*100;
                canvas.drawText((Math.round(datas.get(i).getRate() * 100))+"%",originX+((i+1)*unitX)-32,topY - 20,paint);
            }
        }
    }
    /**
     * Draws two 20 px squares in the bottom 30 px, P at x 40 and Q at mid-width, each followed by
     * its label in color lH.
     */
    private void drawLegend(Canvas canvas) {
        paint.setTextSize(30);
        paint.setColor(ContextCompat.getColor(context,R.color.P));
        canvas.drawRect(40,barHeight-30,60,barHeight-10,paint);
        paint.setColor(ContextCompat.getColor(context,R.color.lH));
        canvas.drawText("高于50%",80,barHeight - 10,paint);

        paint.setColor(ContextCompat.getColor(context,R.color.Q));
        canvas.drawRect(barWidth/2,barHeight-30,barWidth/2+20,barHeight-10,paint);
        paint.setColor(ContextCompat.getColor(context,R.color.lH));
        canvas.drawText("低于50%",barWidth/2+60,barHeight - 10,paint);
    }
    /**
     * 绘制白色背景
     *
     * @param canvas
     */
    private void drawBackground(Canvas canvas) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(2);

        paint.setColor(ContextCompat.getColor(context,R.color.mZ));

        canvas.drawRect(0, 0, barWidth, barHeight, paint);

    }
}
