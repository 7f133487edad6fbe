/*
 * Shows condition options as a list in which the row at selectedPosition gets background jc and
 * every other row gets jj. A tap does not change the selection here. Instead it posts a ChatEvent
 * named "Find_load" on the shared event bus, carrying sourceType and the row index. The selection
 * changes only through setSelectedPosition.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.entity.LoadTCInfo;
import com.elmelor.http.EventBusProvider;
import com.elmelor.huanxin.ChatEvent;
import com.dkhelperpro.R;

import java.util.List;

/**
 * 找款 条件选择Adapter
 * 
 */
public class LoadTCNewAdapter extends RecyclerView.Adapter {
	private Context context;
	private LayoutInflater inflater;
	private List<LoadTCInfo> items;
	/**
	 * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition = 0;
	private int sourceType=0;

	public LoadTCNewAdapter(Context context, List<LoadTCInfo> items,int type) {
		this.context = context;
		this.items = items;
		this.sourceType = type;

		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		return this.createItemHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		
		this.bindItem((ViewHolder) holder, position);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		/**
		 * 选中的按钮容器
		 */
		RelativeLayout container;
		/**
		 * 条件名称
		 */
		TextView label;

		public ViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Fills the holder's fields here rather than in its constructor, so holders must come from
	 * this method for bindItem to find its views.
	 */
	public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
		ViewHolder holder;
		View itemView = this.inflater.inflate(R.layout.es, parent, false);
		holder = new ViewHolder(itemView);
		holder.container = (RelativeLayout) itemView.findViewById(R.id.vA);
		holder.label = (TextView) itemView.findViewById(R.id.vB);

		return holder;
	}

	public void bindItem(ViewHolder holder, final int position) {
		holder.label.setText(items.get(position).getTermORoccupatione());

		// Both branches set the background, so a recycled row never keeps a stale highlight.
		if (this.selectedPosition == position)
			holder.container.setBackgroundResource(R.drawable.jc);
		else
			holder.container.setBackgroundResource(R.drawable.jj);
		
		// A new listener is attached on every bind, replacing the one from the row's previous
		// position.
		holder.container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBusProvider.getBus().post(new ChatEvent("Find_load",sourceType,position));
			}
		});
	}

	@Override
	public int getItemCount() {
		return this.items == null ? 0 : this.items.size();
	}

	/**
	 * Only stores the index. Rows show the new highlight when they are next bound, for example
	 * after notifyDataSetChanged.
	 */
	public void setSelectedPosition(int position) {
        this.selectedPosition = position;
	}

}
