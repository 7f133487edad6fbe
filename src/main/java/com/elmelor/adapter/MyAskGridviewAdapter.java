/*
 * Shows a list of AskDetailLabelInfo labels as grid cells, one TextView from layout kg per label,
 * reusing cells through a ViewHolder kept as the view tag.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmelor.entity.AskDetailLabelInfo;
import com.dkhelperpro.R;

import java.util.List;

/**
 * Describe：我的提问页面适配器类 Gridview
 */
public class MyAskGridviewAdapter extends BaseAdapter {

	private Context context;

	private List<AskDetailLabelInfo> labelList;

	private LayoutInflater layoutInflater;

	public MyAskGridviewAdapter(Context context,
			List<AskDetailLabelInfo> labelList) {

		this.context = context;
		this.labelList = labelList;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return labelList != null ? labelList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return labelList != null ? labelList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions themselves. A null list reports zero cells, so getView is never
		// reached.
		return labelList != null ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// The cell is inflated only when none is offered for reuse. A recycled cell already
		// carries its ViewHolder as its tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.kg, parent, false);
			holder = new ViewHolder();

			holder.txtLabel = (TextView) convertView.findViewById(R.id.SI);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txtLabel.setText(labelList.get(position).getLabel());

		return convertView;
	}

	/**
	 * 视图容器
	 */
	class ViewHolder {

		public TextView txtLabel;
	}

}
