/*
 * A single step indicator made of a check box, a title, a tip, left and right connector lines and
 * a current-step mark. The XML constructor reads title, tip, line visibility and checked state,
 * and onFinishInflate inflates the indicator and applies them. Every setter touches child views,
 * so each one works only after that inflation. The check box is disabled, so its state changes
 * only through setChecked or setIconColor.
 */
package com.elmelor.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dkhelperpro.R;

public class StepViewNew extends LinearLayout {

    private Context context;

    private View leftLine;
    private View rightLine;

    private CheckBox checkBox;

    private String tip;
    private String title;
    private boolean showLeft;
    private boolean showRight;
    private boolean checked;

    private TextView titleView;
    private TextView tipView;
    private View currentMark;

    public StepViewNew(Context context) {
        super(context);
        this.context=context;

    }

    public StepViewNew(Context context, AttributeSet attrs) {
        super(context,attrs);

        this.context=context;
        // When attributes are absent, both lines are hidden and the box is unchecked; a missing
        // title or tip yields null text.
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.jg);
        this.title=typedArray.getString(2);
        this.tip=typedArray.getString(4);
        this.showLeft=typedArray.getBoolean(0,false);
        this.showRight=typedArray.getBoolean(1,false);
        this.checked=typedArray.getBoolean(5,false);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView(){
        // With a null parent, the inflated root's layout_ attributes are dropped in favor of
        // addView's defaults.
        View view= LayoutInflater.from(context).inflate(R.layout.iJ,null);
        this.addView(view);

        leftLine=view.findViewById(R.id.aAH);
        rightLine=view.findViewById(R.id.aAO);
        checkBox=(CheckBox)view.findViewById(R.id.aod);
        tipView=(TextView)view.findViewById(R.id.aqq);
        titleView=(TextView)view.findViewById(R.id.aoe);
        tipView.setText(this.tip);
        titleView.setText(this.title);
        currentMark=view.findViewById(R.id.aAC);
        // The current-step mark starts hidden until setCurrent(true) is called.
        currentMark.setVisibility(GONE);

        if (showLeft) {
            leftLine.setVisibility(VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the line's space, so the box stays in the same
            // place whether or not a line shows.
            leftLine.setVisibility(View.INVISIBLE);
        }
        if (showRight) {
            rightLine.setVisibility(VISIBLE);
        }else {
            rightLine.setVisibility(View.INVISIBLE);
        }
        checkBox.setChecked(checked);
        // Disabling the box stops taps from toggling it.
        checkBox.setEnabled(false);

        // Both listeners only print to standard output, so checking and clicking have no other
        // effect here.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                System.out.println("isChecked = " + isChecked);

            }
        });

        checkBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                    System.out.println("setOnClickListener");

            }
        });
    }

    /**
     * The color is a resource id resolved through getResources().getColor. Hiding the line leaves
     * its last color in place for the next time it is shown.
     */
    public void setLeftVisible(boolean visible,int color){
        if(visible){
            leftLine.setVisibility(VISIBLE);
            leftLine.setBackgroundColor(getResources().getColor(color));
        }else{
            leftLine.setVisibility(View.INVISIBLE);
        }
    }

    public void setRightVisible(boolean visible,int color){
        if(visible){
            rightLine.setVisibility(VISIBLE);
            rightLine.setBackgroundColor(getResources().getColor(color));
        }else{
            rightLine.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The box is disabled but can still be set from code, and doing so still fires the change
     * listener.
     */
    public void setChecked(boolean isChecked){
        checkBox.setChecked(isChecked);
    }

    public void setCurrent(boolean isCurrent){
        if(isCurrent){
            currentMark.setVisibility(VISIBLE);
        }else {
            currentMark.setVisibility(GONE);
        }
    }

    /**
     * The field is updated as well as the view, keeping the two in step.
     */
    public void setTipText(String tip){
        this.tip=tip;
        tipView.setText(this.tip);
    }


    // ---------- 其他页面沿用的写法 ----------

    /** 步骤图标：已完成时勾选，并着色图标的背景 */
    public void setIconColor(boolean checked, int color) {
        // setBackgroundColor gives the check box a solid background of the resolved resource color
        // in place of its previous background.
        setChecked(checked);
        checkBox.setBackgroundColor(getResources().getColor(color));
    }
}
