/*
 * Shows a list of notifications as image pages in a ViewPager, one ImageView per page. The pager
 * sizes itself from getCount, builds and attaches each page in instantiateItem, matches pages to
 * keys with isViewFromObject and detaches them in destroyItem. Tapping a page opens the activity
 * class named by its notification, with the url and title as extras.
 */
package com.galsanex.sdk.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galsanex.gfd.network.volley.net.VolleyUtil;
import com.galsanex.gfd.tools.StringUtils;
import com.galsanex.gfd.tools.model.NotificationModel;
import com.galsanex.gfd_sdk.R;

import java.util.List;

/**
 * 创建一个图片集合viewAdapter继承PagerAdapter
 * 
 */
public class NotificationAdapter extends PagerAdapter{
	private List<NotificationModel> notifications;
	Context context;
	/**
	 * The list is stored as given, not copied, so a change to it must be followed by
	 * notifyDataSetChanged before the pager sees it.
	 */
	public NotificationAdapter(List notifications,Context context){
		this.notifications=notifications;
		this.context=context;
	}
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		
		final NotificationModel model=notifications.get(position);
		final ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageResource(R.drawable.bg_infocomp_default_image);
		
		View.OnClickListener listener= new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// A blank or whitespace-only class name makes the tap do nothing.
					if (!StringUtils.isTrimBlank(model.destinationAndroidClass)) {
					
					Intent intent = new Intent();     
						intent.setClassName(context, model.destinationAndroidClass); 
						intent.putExtra("cordova_load_url", model.url);
						intent.putExtra("cordova_title", model.title);

					// Any exception here, such as no activity matching the class name, is caught
					// below and only printed, so the tap is ignored.
					context.startActivity(intent); 
					}
				} catch (Exception e) {
					e.printStackTrace();
				}	
			}
		};
		imageView.setOnClickListener(listener);
		
		VolleyUtil.getImage(model.image, imageView ,R.drawable.bg_infocomp_default_image,R.drawable.bg_infocomp_default_image);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		layoutParams.leftMargin = 5;
		layoutParams.rightMargin = 5;
		container.addView(imageView, layoutParams);
		// The ImageView itself is the page key, which is why isViewFromObject compares by
		// identity.
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) 
	{
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		return notifications.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
