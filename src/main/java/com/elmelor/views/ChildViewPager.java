/*
 * A ViewPager that takes every touch away from its children and keeps its ancestors from
 * intercepting while a gesture is in progress. A tap whose up point equals its down point is
 * reported to an OnSingleTouchListener instead of paging.
 */
package com.elmelor.views;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildViewPager extends ViewPager {
	OnSingleTouchListener singleTouchListener;
	PointF downPoint=new PointF();
	PointF currentPoint=new PointF();

	public ChildViewPager(Context context) {
		super(context);

	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning true sends the whole gesture to onTouchEvent here rather than to the child
		// views of the pages.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		currentPoint.x=event.getX();
		currentPoint.y=event.getY();
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			downPoint.x=event.getX();
			downPoint.y=event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		if(event.getAction()==MotionEvent.ACTION_MOVE){
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// Only an exact match of up and down coordinates counts as a tap, so a drift of one pixel
		// pages normally. A tap is consumed here and never reaches ViewPager.
		if(event.getAction()==MotionEvent.ACTION_UP&&downPoint.x==currentPoint.x&&downPoint.y==currentPoint.y){
			notifySingleTouch();
		}else{
			return super.onTouchEvent(event);
		}
		return true;
	}
	
	public void notifySingleTouch(){
		if(this.singleTouchListener!=null)
			singleTouchListener.onSingleTouch();
	}
	public void setOnSingleTouchListener(OnSingleTouchListener listener){
		this.singleTouchListener=listener;
	}
	public interface OnSingleTouchListener{
		public void onSingleTouch();
	}

}
