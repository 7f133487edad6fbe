/*
 * A RelativeLayout wrapping an inflated row of name text, content text and a separator line. Both
 * constructors inflate the row right away, so the setters can be used as soon as the view is
 * constructed, each writing straight to its child view.
 */
package com.elmelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dkhelperpro.R;

public class SmallRelativeLayout extends RelativeLayout {

    private Context context;
    private TextView nameView;
    private TextView contentView;
    private View lineView;

    public SmallRelativeLayout(Context context) {
        super(context);
        this.context=context;
        init();
    }

    public SmallRelativeLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context=context;
        init();
    }

    private void init(){
        // With a null parent, the inflated root's layout_ attributes are dropped and addView
        // applies default params.
        View view= LayoutInflater.from(this.context).inflate(R.layout.oq,null);
        this.addView(view);
        nameView=(TextView)view.findViewById(R.id.amJ);
        contentView=(TextView)view.findViewById(R.id.amH);
        lineView=view.findViewById(R.id.amI);
    }

    public void setName(String name){
        nameView.setText(name);
    }

    public void setContent(String content){
        contentView.setText(content);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden line also gives up its space.
     */
    public void setLine(boolean showLine){
        if (showLine) {
            lineView.setVisibility(View.VISIBLE);
        }else{
            lineView.setVisibility(View.GONE);
        }
    }

}
