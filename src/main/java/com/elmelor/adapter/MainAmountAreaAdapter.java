/*
 * Shows a logo and a name for each MainFuctionTopInfo in an AdapterView, with logos loaded by
 * Glide. The list starts null and is supplied later through setTopFunctions, and until then
 * getCount reports 0. Rows are reused through a ViewHolder kept in each view's tag.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elmelor.entity.MainFuctionTopInfo;
import com.dkhelperpro.R;

import java.util.List;

/**
 * 主界面中间区域中各item的显示
 */
public class MainAmountAreaAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<MainFuctionTopInfo> topFunctions = null;
	
	public MainAmountAreaAdapter(Context context){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Replaces the list without calling notifyDataSetChanged, so the caller must trigger a refresh
	 * for the view to show the new items.
	 */
	public void setTopFunctions(List<MainFuctionTopInfo> topFunctions){
		this.topFunctions = topFunctions;
	}
	
	@Override
	public int getCount() {
		return topFunctions == null ? 0 : topFunctions.size();
	}
	@Override
	public Object getItem(int position) {
		return topFunctions == null ? null : topFunctions.get(position);
	}
	@Override
	public long getItemId(int position) {
		return topFunctions == null ? 0 : position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.jE, parent, false);
			holder = new ViewHolder();
			holder.logo = (ImageView) convertView.findViewById(R.id.Qs);
			holder.name = (TextView) convertView.findViewById(R.id.Qt);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Not null-checked here. getView is only reached for positions below getCount, which is 0
		// while the list is null.
		MainFuctionTopInfo info = topFunctions.get(position);
		// A non-empty logo URL is loaded by Glide, with rU as both placeholder and error image. An
		// empty one sets rU directly, so a recycled row does not keep the previous logo.
		if(!TextUtils.isEmpty(info.getLogo())){
			Glide.with(context).load(info.getLogo())
					.placeholder(R.drawable.rU)
					.error(R.drawable.rU)
					.into(holder.logo);

		}else{
			holder.logo.setImageResource(R.drawable.rU);
		}
		holder.name.setText(info.getName());
		return convertView;
	}
	
	class ViewHolder{
		public ImageView logo;
		public TextView name;
	}

}
