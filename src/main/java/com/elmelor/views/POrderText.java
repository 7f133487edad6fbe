/*
 * A compound view with the same structure as PCreditCardText but a different layout. It inflates a
 * TextView and an ImageView into itself, setSelect toggles the text's selected state,
 * setImageSelect sets the image drawable's level, and setTextContent sets the text.
 */
package com.elmelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dkhelperpro.R;

public class POrderText extends RelativeLayout {

    private Context context;
    private TextView textView;
    private ImageView imageView;

    public POrderText(Context context) {
        super(context);
        init(context);
    }

    public POrderText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public POrderText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        // All three constructors call this, so the child views are bound however the view is
        // inflated.
        View view = LayoutInflater.from(context).inflate(R.layout.ln, null);

        addView(view);
        textView = (TextView)view.findViewById(R.id.Xe);
        imageView = (ImageView)view.findViewById(R.id.Xd);
    }
    public void setSelect(boolean state){
        if(state){
            this.textView.setSelected(true);
        }else{
            this.textView.setSelected(false);
        }
    }

    public void setImageSelect(int level){
        // getDrawable must return a drawable here; the level chooses what a level-based drawable
        // shows.
        imageView.getDrawable().setLevel(level);
    }

    public void setTextContent(String content){
        this.textView.setText(content);
    }
}
