/*
 * A RelativeLayout that shows one CreditMailInfo: its title followed by a colon, its result
 * description and its front-view text. Both constructors inflate the content and capture the text
 * views before setStatusStr can fill them.
 */
package com.elmelor.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.entity.CreditMailInfo;
import com.dkhelperpro.R;

public class CommerceItemView extends RelativeLayout{
	private TextView titleText,descText,frontViewText;
	private RecyclerView recyclerView;
	private LayoutInflater inflater;
	private CreditMailInfo creditInfo;
	private Context context;
	public CommerceItemView(Context context) {
		super(context);
		this.inflater=LayoutInflater.from(context);
		initViews();
	}
	public CommerceItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.inflater=LayoutInflater.from(context);
		initViews();
	}
	private void initViews(){
		View contentView=inflater.inflate(R.layout.kI,null);
		this.titleText=(TextView)contentView.findViewById(R.id.j);
		this.descText=(TextView)contentView.findViewById(R.id.i);
		this.frontViewText=(TextView)contentView.findViewById(R.id.g);
		recyclerView=(RecyclerView)contentView.findViewById(R.id.h);
		this.addView(contentView);
	}
	/**
	 * creditMailInfo must be non-null. A title of "Score" is shown as "Score:", and a null title
	 * as "null:". The RecyclerView is always hidden here.
	 */
	public void setStatusStr(CreditMailInfo creditMailInfo){
		this.creditInfo=creditMailInfo;
		titleText.setText(creditMailInfo.getTitle()+":");
		descText.setText(creditMailInfo.getResultDesc());
		frontViewText.setText(creditMailInfo.getFrontView());
		recyclerView.setVisibility(View.GONE);
	}

}
