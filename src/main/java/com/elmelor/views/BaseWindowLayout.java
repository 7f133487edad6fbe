/*
 * A RelativeLayout that inflates a fixed layout into itself and uses setWindow to switch which of
 * four panels are shown. It also forwards its button's clicks to a ClickWindowListener and sets
 * the message text. Both constructors run initViews, so the panel, button and text fields are set
 * before any setter is used.
 */
package com.elmelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dkhelperpro.R;

public class BaseWindowLayout extends RelativeLayout{
	private Context context;
	private RelativeLayout firstPanel,secondPanel,thirdPanel,fourthPanel;
	private Button actionButton;
	private TextView messageText;
	private ClickWindowListener clickListener;
	public interface ClickWindowListener{
		public void clickWindow();
	}
	public BaseWindowLayout(Context context) {
		super(context);
		this.context=context;
		initViews();
	}
	public BaseWindowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initViews();
	}
	private void initViews(){
		// Inflating with a null parent drops the layout root's own layout_ attributes. addView
		// then attaches it with default layout parameters.
		View view=LayoutInflater.from(this.context).inflate(R.layout.bB,null);
		addView(view);
		firstPanel=(RelativeLayout)view.findViewById(R.id.bW);
		secondPanel=(RelativeLayout)view.findViewById(R.id.bP);
		thirdPanel=(RelativeLayout)view.findViewById(R.id.bR);
		fourthPanel=(RelativeLayout)view.findViewById(R.id.bS);
		actionButton=(Button)view.findViewById(R.id.er);
		messageText=(TextView)view.findViewById(R.id.bi);
	}
	/**
	 * Types 1 to 3 show the first panel plus exactly one of the second, third or fourth. Type 0
	 * only hides the first panel and leaves the other three as they were, and any other value
	 * changes nothing.
	 */
	public void setWindow(int windowType){
		switch (windowType) {
		
		case 0:
			firstPanel.setVisibility(View.GONE);
			break;
		case 1:
			firstPanel.setVisibility(View.VISIBLE);
			secondPanel.setVisibility(View.VISIBLE);
			thirdPanel.setVisibility(View.GONE);
			fourthPanel.setVisibility(View.GONE);
			break;
		case 2:
			firstPanel.setVisibility(View.VISIBLE);
			secondPanel.setVisibility(View.GONE);			
			thirdPanel.setVisibility(View.VISIBLE);
			fourthPanel.setVisibility(View.GONE);
			break;
		case 3:
			firstPanel.setVisibility(View.VISIBLE);
			secondPanel.setVisibility(View.GONE);			
			thirdPanel.setVisibility(View.GONE);
			fourthPanel.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	/**
	 * The listener is called without a null check, so it must be non-null.
	 */
	public void setBaseClickListener(final ClickWindowListener listener){
		this.actionButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.clickWindow();
			}
		});		
	}
	public void setText(String text){
		this.messageText.setText(text);
	}
	
	
}
