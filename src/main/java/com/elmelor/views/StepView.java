/*
 * A row of RadioButtons inside an inflated RadioGroup that marks progress through steps.
 * onFinishInflate loads the active and inactive colors, inflates the group and paints the initial
 * state, with step 0 active. setStep takes a 1-based step and repaints, so it must follow
 * inflation.
 */
package com.elmelor.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dkhelperpro.R;

public class StepView extends LinearLayout {

    private Context context;
    private RadioGroup radioGroup;
    private int current;
    private int totalSteps;
    private int activeColor;
    private int inactiveColor;

    public StepView(Context context) {
        super(context);
        this.current = 0;
        this.context=context;
        this.activeColor = 0;
        this.inactiveColor = 0;
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.current = 0;
        this.activeColor = 0;
        this.inactiveColor = 0;
        this.context=context;
        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.kc);
        this.totalSteps=typedArray.getInt(0,1);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView(){
        this.activeColor=context.getResources().getColor(R.color.mZ);
        this.inactiveColor=context.getResources().getColor(R.color.le);
        View view= LayoutInflater.from(context).inflate(R.layout.iI,null);
        radioGroup=(RadioGroup)view.findViewById(R.id.afd);
        this.addView(view);
        updateSteps();
    }

    public void setStep(int step){
        // Steps are 1-based for callers; for example, setStep(3) stores 2 so buttons 0 to 2 are
        // painted active, and setStep(0) paints none of them.
        this.current=step-1;
        updateSteps();
    }

    private void updateSteps(){
        int i = 0;
        for(int count=this.radioGroup.getChildCount(); i < count;i++){
            RadioButton button = (RadioButton)this.radioGroup.getChildAt(i);
            // Buttons past the current step are only recolored, never unchecked, here.
            if(this.current >= i){
                button.setChecked(true);
                button.setTextColor(this.activeColor);
            }else{
                button.setTextColor(this.inactiveColor);
            }
        }
    }

}
