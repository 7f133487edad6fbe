/*
 * Shows CreditReportDetailVos records as rows with a type icon, a title, a subtitle and either a
 * badge image or a status text. The list comes in through setReports. Each view holder handles
 * taps on its whole row and forwards the matching record to the ItemOnClickListener passed to the
 * constructor.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmelor.entity.CreditReportDetailVos;
import com.elmelor.listener.ItemOnClickListener;
import com.elmelor.utils.UtilImage;
import com.dkhelperpro.R;

import java.util.List;

public class IntelligenceMAdapter extends RecyclerView.Adapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Stays null until setReports is called, and getItemCount reads it without a null check, so
	 * the list must be set before the RecyclerView asks for its size.
	 */
	private List<CreditReportDetailVos> reports = null;
	private ItemOnClickListener clickListener; // 点击事件监听器

	public IntelligenceMAdapter(Context context, ItemOnClickListener listener) {
		this.context = context;
		this.clickListener = listener;
		this.inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Only swaps the reference and does not notify the RecyclerView, so the caller has to trigger
	 * the refresh.
	 */
	public void setReports(List<CreditReportDetailVos> reports) {
		this.reports = reports;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		View itemView = inflater.inflate(R.layout.ho, parent, false);

		return new IntelligenceViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		IntelligenceViewHolder itemHolder = (IntelligenceViewHolder) holder;
		// Type and status arrive as strings and must hold integers, because Integer.parseInt
		// throws NumberFormatException for anything else.
		int type = Integer.parseInt(reports.get(position).getType());
		int status = Integer.parseInt(reports.get(position).getStatus());
		
		//图标
		itemHolder.icon.setBackgroundResource(UtilImage.getTypeIconRes(type));
		//标题
		itemHolder.title.setText(reports.get(position).getMainTitle());
		//副标题
		itemHolder.subtitle.setText(reports.get(position).getSubTitle());
		//进度
		if(status==0){
			// Status 0 shows badge drawable qq and hides the text, while any other value, such as
			// 2, hides the badge and shows getStatusDesc. Both views are set in every case, so a
			// recycled row keeps nothing from its previous record.
			itemHolder.statusText.setVisibility(View.GONE);
			itemHolder.badge.setVisibility(View.VISIBLE);
			itemHolder.badge.setBackgroundResource(R.drawable.qq);
		}else{
			itemHolder.badge.setVisibility(View.GONE);
			itemHolder.statusText.setVisibility(View.VISIBLE);
			itemHolder.statusText.setText(reports.get(position).getStatusDesc());
		}
	}

	@Override
	public int getItemCount() {
		return reports.size();
	}

	public class IntelligenceViewHolder extends RecyclerView.ViewHolder
			implements View.OnClickListener {
		private ImageView icon;
		private ImageView badge;
		private TextView title;
		private TextView subtitle;
		private TextView statusText;
		public IntelligenceViewHolder(View itemView) {
			super(itemView);
			icon = (ImageView)itemView.findViewById(R.id.DC);
			badge = (ImageView)itemView.findViewById(R.id.DD);
			title = (TextView)itemView.findViewById(R.id.DG);
			subtitle = (TextView)itemView.findViewById(R.id.DH);
			statusText = (TextView)itemView.findViewById(R.id.DI);
			itemView.setOnClickListener(this);
		}
		
		@Override
		public void onClick(View v) {
			// The position is NO_POSITION while a row is being removed or a layout is pending, and
			// returning then keeps reports.get from receiving -1.
			int pos = getAdapterPosition();
			if (RecyclerView.NO_POSITION == pos)
				return;

			if (v.equals(this.itemView)) {
				if (IntelligenceMAdapter.this.clickListener != null) {
					CreditReportDetailVos vo = IntelligenceMAdapter.this.reports
							.get(pos);
					// The listener receives the row view's id, the adapter index and the record at
					// that index.
					IntelligenceMAdapter.this.clickListener.onItemClicked(
							this.itemView.getId(), pos, vo);
				}
			}
		}
	}
}
