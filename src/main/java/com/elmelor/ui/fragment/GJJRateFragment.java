/*
 * Shows housing-fund loan rates as a table: a fixed name column plus up to five discount columns
 * that scroll sideways. The first RateInfo in the list is the header row and the rest are data
 * rows. Data comes from the host LoanRateActivity when the view is created, and MyHandler replaces
 * it when a result message arrives. Each refresh binds the header first and then sets a new
 * adapter, and the two use the same rule: an empty discount string hides that column and every
 * later one. Rows take the list view's current horizontal offset so they stay lined up with the
 * header.
 */
package com.elmelor.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmelor.activity.LoanRateActivity;
import com.elmelor.entity.RateInfo;
import com.elmelor.entity.RateInfoZ1;
import com.elmelor.utils.UtilsSystem;
import com.elmelor.views.HVListView;
import com.dkhelperpro.R;

import java.util.List;

/**
 * 公积金贷款利率查询组件
 * 
 */
public class GJJRateFragment extends BasicFragment {
	/**
	 * Host activity, cast in onCreateView; it supplies the initial rate data and the color
	 * resources, and is told end() when a handler result arrives.
	 */
	private LoanRateActivity loanRateActivity; 
	/**
	 * Read once in onCreateView; the header and each row divide it by the visible column count to
	 * size the leading cells.
	 */
	private int screenWidth; // 屏幕宽度
	private TextView nameView; // 固定列组件
	private HVListView rateListView; // 动态列组件
	/**
	 * Index 0 is the header row and indexes 1 and up are table rows, so the adapter offsets every
	 * position by one.
	 */
	private List<RateInfo> rateInfos; // 利率查询结果
	private int highlightColor; // 高亮色
	private int visibleColumns; // 显示数量
	/**
	 * The result object most recently loaded or received; it is assigned before its list is
	 * checked, so it can hold a result whose list was rejected.
	 */
	private RateInfoZ1 rateData;
	/**hanlder*/
	private Handler handler;
	
	/**
	 * The arguments bundle is empty; all data comes from the host activity.
	 */
	public static GJJRateFragment newInstance()
	{
		GJJRateFragment fragment = new  GJJRateFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Set before loadRates, which reads the rate data and colors through it.
		loanRateActivity = (LoanRateActivity)getActivity();
		View rootView = inflater.inflate(R.layout.eY,null);
		initViews(rootView);
		// Must precede loadRates, because bindHeaderRow and getView divide screenWidth when they
		// size cells.
		initScreenWidth();
		initListeners();
		loadRates();
		return rootView;
	}
	
	@Override
	protected String getPageName()
	{
		return "贷款利率查询-公积金贷款利率";
	}
	
	@Override
	protected void initHandler() {
		// Message codes: 1 carries a RateInfoZ1 in obj, 2 carries display text under REQ_MSG, and
		// 5 reports a system error.
		handler= new MyHandler();
	}
	
	/**
	 * Exposes the handler so other code can send it the message codes handled by MyHandler.
	 */
	public Handler getHandler(){
		return handler;
	}

	/**
	 * 初始化组件
	 */
	private void initViews(View view) {
		
		rateListView = (HVListView)view.findViewById(R.id.Qm);
		nameView = (TextView)view.findViewById(R.id.ayh);
		// Gives the list the header's scrolling layout; bindHeaderRow looks up the header cells
		// through this reference.
		rateListView.contentLayout = (LinearLayout) view.findViewById(R.id.AJ);
	}
	
	/**
	 * 获取屏幕宽度
	 */
	private void initScreenWidth() {
		screenWidth = UtilsSystem.getScreenWidth(getActivity());
	}
	/**
	 * 初始化各种组件的监听器
	 */
	private void initListeners() {
	}
	
	/**
	 * Holds the cells of one row so that recycled row views skip findViewById; the constructor
	 * stores itself as the view's tag.
	 */
	class ViewHolder {
		LinearLayout rowLayout;// 行布局
		TextView nameView; // 名称
		TextView discount1View;
		TextView discount2View;
		TextView discount3View;
		TextView discount4View;
		TextView discount5View;
		LinearLayout contentLayout;
		
		public ViewHolder(View view) {
			nameView = (TextView)view.findViewById(R.id.ayh);
			discount1View = (TextView)view.findViewById(R.id.ayi);
			discount2View = (TextView)view.findViewById(R.id.ayj);
			discount3View = (TextView)view.findViewById(R.id.ayk);
			discount4View = (TextView)view.findViewById(R.id.ayl);
			discount5View = (TextView)view.findViewById(R.id.aym);
			rowLayout = (LinearLayout)view.findViewById(R.id.Kb);
			contentLayout = (LinearLayout)view.findViewById(R.id.AJ);
			view.setTag(this);
		}
	}

	/** 公积金贷款利率适配器 */
	private class GJJRateAdapter extends BaseAdapter {
		// 颜色表
		private int oddColor;
		private int evenColor;
		
		public GJJRateAdapter() {
			super();
			this.oddColor = loanRateActivity.getResources().getColor(R.color.mZ);
			this.evenColor = loanRateActivity.getResources().getColor(R.color.ma);
		}

		@Override
		public int getCount() {
			// Leaves out the header at index 0; loadRates and the handler only build an adapter
			// for a non-empty list, so a list with only a header gives 0 rows.
			return rateInfos.size() - 1;
		}

		@Override
		public Object getItem(int position) {
			return rateInfos.get(position + 1);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView; 
			ViewHolder viewHolder;
			// A new row is inflated only when no view is offered for recycling; a recycled view
			// brings back its holder through the tag.
			if(convertView == null){
				rowView = View.inflate(loanRateActivity.getApplicationContext(), R.layout.ip, null);
				viewHolder = new ViewHolder(rowView);
				rowView.setTag(viewHolder);
			}else{
				rowView = convertView;
				viewHolder = (ViewHolder)convertView.getTag();
			}
			// Alternates backgrounds by adapter position, so the first data row (list index 1)
			// gets evenColor.
			if(position % 2 == 0){
				viewHolder.rowLayout.setBackgroundColor(evenColor);
			}else{
				viewHolder.rowLayout.setBackgroundColor(oddColor);
			}
			
			RateInfo rateInfo = rateInfos.get(position + 1);
			viewHolder.nameView.setText(rateInfo.getDiscountName());
			viewHolder.discount1View.setText(rateInfo.getDiscount1());
			viewHolder.discount2View.setText(rateInfo.getDiscount2());
			viewHolder.discount3View.setText(rateInfo.getDiscount3());
			viewHolder.discount4View.setText(rateInfo.getDiscount4());
			viewHolder.discount5View.setText(rateInfo.getDiscount5());

			// If discount2 is empty, name and discount1 each take half the width, so 540 px each
			// on a 1080 px screen. Otherwise the first three cells take a third each (360 px), and
			// columns 3 to 5 appear one by one until the first empty value. Visibility is set in
			// every branch because a recycled row may still show an earlier row's columns.
			if (rateInfo.getDiscount2().equals("")) {
				visibleColumns = 2;
				viewHolder.nameView.getLayoutParams().width = screenWidth / 2;
				viewHolder.discount1View.getLayoutParams().width = screenWidth / 2;
				viewHolder.discount2View.setVisibility(View.GONE);
				viewHolder.discount3View.setVisibility(View.GONE);
				viewHolder.discount4View.setVisibility(View.GONE);
				viewHolder.discount5View.setVisibility(View.GONE);
			} else {
				visibleColumns = 3;
				viewHolder.discount2View.setVisibility(View.VISIBLE);
				viewHolder.nameView.getLayoutParams().width = screenWidth / 3;
				viewHolder.discount1View.getLayoutParams().width = screenWidth / 3;
				viewHolder.discount2View.getLayoutParams().width = screenWidth / 3;
				if (rateInfo.getDiscount3().equals("")) {
					viewHolder.discount3View.setVisibility(View.GONE);
					viewHolder.discount4View.setVisibility(View.GONE);
					viewHolder.discount5View.setVisibility(View.GONE);
				} else {
					visibleColumns = 4;
					viewHolder.discount3View.setVisibility(View.VISIBLE);
					if (rateInfo.getDiscount4().equals("")) {
						viewHolder.discount4View.setVisibility(View.GONE);
						viewHolder.discount5View.setVisibility(View.GONE);
					} else {
						visibleColumns =5;
						viewHolder.discount4View.setVisibility(View.VISIBLE);
						if (rateInfo.getDiscount5().equals("")) {
							viewHolder.discount5View.setVisibility(View.GONE);
						} else {
							viewHolder.discount5View.setVisibility(View.VISIBLE);
						}
					}
				}
			}
			
			// 两个ScrollView的同步处理
			ViewGroup contentLayout = (ViewGroup) rowView;
			// The second child of the row is its horizontal scroller; it is moved to the list's
			// current content offset so a row that scrolls into view lines up with the header and
			// the other rows.
			View scrollView = contentLayout.getChildAt(1);
			int oldScrollX = rateListView.getContentScrollX();
			if (scrollView.getScrollX() != oldScrollX) {
				scrollView.scrollTo(rateListView.getContentScrollX(), 0);
			}
			return rowView;
		}

	}
	
	/**
	 * 加载利率数据到界面
	 */
	private void loadRates() {
		// Does nothing if the host has no data yet or the list is empty, which leaves the table
		// blank until a result message arrives.
		rateData = loanRateActivity.getGjjRate();
		if (rateData == null) {
			return;
		}
		// 利率数据加载到界面
		rateInfos = rateData.getLoanRateResults();
		if ((rateInfos == null) || (rateInfos.size() <= 0)) {
			return;
		}
		// 绑定头部
		bindHeaderRow();
		// 绑定数据适配器
		GJJRateAdapter adapter = new GJJRateAdapter();
		rateListView.setAdapter(adapter);
	}
	
	/**
	 * 绑定表格头部
	 */
	private void bindHeaderRow() {
		// Fills the header cells from rateInfos.get(0) and sizes them with the same empty-string
		// rule as the rows, so header and row columns have the same widths and count.
		highlightColor = loanRateActivity.getResources().getColor(R.color.lz);
		int normalColor = loanRateActivity.getResources().getColor(R.color.le);
		View scrollParent = rateListView.contentLayout;
		LinearLayout scrollLayout = (LinearLayout)scrollParent.findViewById(R.id.AJ);
		RateInfo headRow = rateInfos.get(0);
		TextView discount1View = (TextView)scrollParent.findViewById(R.id.ayi);
		discount1View.setText(headRow.getDiscount1());
		discount1View.setTextColor(normalColor);
		TextView discount2View = (TextView)scrollParent.findViewById(R.id.ayj);
		discount2View.setText(headRow.getDiscount2());
		discount2View.setTextColor(normalColor);
		TextView discount3View = (TextView)scrollParent.findViewById(R.id.ayk);
		discount3View.setText(headRow.getDiscount3());
		discount3View.setTextColor(normalColor);
		TextView discount4View = (TextView)scrollParent.findViewById(R.id.ayl);
		discount4View.setText(headRow.getDiscount4());
		discount4View.setTextColor(normalColor);
		TextView discount5View = (TextView)scrollParent.findViewById(R.id.aym);
		discount5View.setText(headRow.getDiscount5());
		discount5View.setTextColor(normalColor);
		
		// An empty header discount2 gives two half-width columns; otherwise each later column
		// appears only while the value before it was non-empty.
		if (headRow.getDiscount2().equals("")) {
			visibleColumns = 2;
			nameView.getLayoutParams().width = screenWidth / 2;
			discount1View.getLayoutParams().width = screenWidth / 2;
			discount2View.setVisibility(View.GONE);
			discount3View.setVisibility(View.GONE);
			discount4View.setVisibility(View.GONE);
			discount5View.setVisibility(View.GONE);
		} else {
			discount2View.setVisibility(View.VISIBLE);
			visibleColumns = 3;
			nameView.getLayoutParams().width = screenWidth / 3;
			discount1View.getLayoutParams().width = screenWidth / 3;
			discount2View.getLayoutParams().width = screenWidth / 3;
			if (headRow.getDiscount3().equals("")) {
				discount3View.setVisibility(View.GONE);
				discount4View.setVisibility(View.GONE);
				discount5View.setVisibility(View.GONE);

			} else {
				visibleColumns = 4;
				discount3View.setVisibility(View.VISIBLE);
				if (headRow.getDiscount4().equals("")) {
					discount4View.setVisibility(View.GONE);
					discount5View.setVisibility(View.GONE);
				} else {
					visibleColumns = 5;
					discount4View.setVisibility(View.VISIBLE);
					if (headRow.getDiscount5().equals("")) {
						discount5View.setVisibility(View.GONE);
					} else {
						discount5View.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	/**
	 * Handler消息处理, 更新Adapter
	 * 
	 */
	public class MyHandler extends Handler {
		/**
		 * Codes 5 and 2 close the progress dialog and show a toast; code 1 only loads data; any
		 * other code goes to Handler's default handling.
		 */
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5:
				showToast("系统异常~");
				dismissProgress();
				break;
			case 2:
				dismissProgress();
				String rateMsg = msg.getData().getString(
						"REQ_MSG");
				showToast(rateMsg);
				break;
			// Calls end() on the host first, then rebinds the header and sets a new adapter so
			// that getView reads the new list.
			case 1:
				loanRateActivity.end();
				rateData = (RateInfoZ1) msg.obj;
				if (rateData != null) {
					List<RateInfo> results = rateData.getLoanRateResults();
					// An empty or missing list returns before rateInfos changes, so the table
					// keeps showing its earlier rows.
					if ((results == null) || (results.size() <= 0)) {
						return;
					}
					rateInfos = results;
					// 绑定头部
					bindHeaderRow();
					// 绑定数据适配器
					GJJRateAdapter adapter = new GJJRateAdapter();
					rateListView.setAdapter(adapter);
				}
				break;
			default:
				super.handleMessage(msg);
			}
		}
	}
}
