/*
 * Feeds a list with one row per CreditLoanList record, showing bank, account status, loan type,
 * three amounts, the give and abort dates and two overdue counts. Rows are inflated once and
 * reused through a ViewHolder stored in the view's tag. Because of that reuse, getView sets every
 * changeable state, such as colors, visibility and the date text, in both branches for each
 * position. A null list is treated as empty by the count, item and id methods.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmelor.entity.CreditLoanList;
import com.dkhelperpro.R;

import java.util.List;

/**
 * 银行信息列表adapter
 */

public class LoanRecordOneAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Held as passed in; a null list makes getCount return 0, so getView is never asked for a row.
	 */
	private List<CreditLoanList> loanRecords;

	public LoanRecordOneAdapter(Context context, List<CreditLoanList> loanRecords) {
		this.context = context;
		this.loanRecords = loanRecords;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return loanRecords != null ? loanRecords.size() : 0;
	}
	@Override
	public Object getItem(int position) {
		return loanRecords != null ? loanRecords.get(position) : null;
	}
	@Override
	public long getItemId(int position) {
		// The id is simply the position, or 0 when there is no list.
		return loanRecords != null ? position : 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// With no recycled view, a row is inflated and its TextViews are cached in a ViewHolder on
		// the tag. Otherwise the cached holder is reused, which avoids repeated findViewById
		// calls.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.jy, parent, false);
			holder = new ViewHolder();
			holder.bankName = (TextView)convertView.findViewById(R.id.Pt);
			holder.accountStatus = (TextView)convertView.findViewById(R.id.PA);
			holder.loanType = (TextView)convertView.findViewById(R.id.PD);
			holder.loanContractAmount = (TextView)convertView.findViewById(R.id.PE);
			holder.loanBalance = (TextView)convertView.findViewById(R.id.PF);
			holder.overdueAmount = (TextView)convertView.findViewById(R.id.PG);
			holder.giveDate = (TextView)convertView.findViewById(R.id.PH);
			holder.abortDate = (TextView)convertView.findViewById(R.id.PI);
			holder.recently5YExpireTimes = (TextView)convertView.findViewById(R.id.PJ);
			holder.recently5Y90DExpireTimes = (TextView)convertView.findViewById(R.id.Pu);
			holder.extraText = (TextView)convertView.findViewById(R.id.Pv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		holder.bankName.getPaint().setFakeBoldText(true);
		// Both count strings must be integer text: Integer.parseInt throws NumberFormatException
		// for null, empty or non-numeric values. For example, "2" parses to 2 and takes the first
		// color branch below.
		int expireCount5Y = Integer.parseInt(loanRecords.get(position).getRecently5YExpireTimes());
		int expireCount5Y90D = Integer.parseInt(loanRecords.get(position).getRecently5Y90DExpireTimes());
		// Any non-zero count, such as 3, gets color hk, and zero gets lp. Both branches set a
		// color because a recycled row may still carry the other one.
		if(expireCount5Y != 0){
			holder.recently5YExpireTimes.setTextColor(context.getResources().getColor(R.color.hk));
		}else{
			holder.recently5YExpireTimes.setTextColor(context.getResources().getColor(R.color.lp));
		}
		if(expireCount5Y90D != 0){
			holder.recently5Y90DExpireTimes.setTextColor(context.getResources().getColor(R.color.hk));
		}else{
			holder.recently5Y90DExpireTimes.setTextColor(context.getResources().getColor(R.color.lp));
		}
		// Visibility is set in both branches so that a reused row hidden for an empty type shows
		// again for a record that has one.
		if(TextUtils.isEmpty(loanRecords.get(position).getLoanType())){
			holder.loanType.setVisibility(View.GONE);
		}else{
			holder.loanType.setVisibility(View.VISIBLE);
		}
		holder.bankName.setText(loanRecords.get(position).getBankName());
		holder.accountStatus.setText(loanRecords.get(position).getAccountStatus());
		holder.loanType.setText(loanRecords.get(position).getLoanType());
		// Amounts are shown exactly as received with the 元 unit appended; no numeric formatting is
		// applied.
		holder.loanContractAmount.setText(loanRecords.get(position).getLoanContractAmount() + "元");
		holder.loanBalance.setText(loanRecords.get(position).getLoanBalance() + "元");
		holder.overdueAmount.setText(loanRecords.get(position).getOverdueAmount() + "元");
		holder.giveDate.setText("放款" + "   " + loanRecords.get(position).getGiveDate());
		String abortDate = loanRecords.get(position).getAbortDate();
		// An abort date that is null or empty clears the text, so a recycled row cannot keep the
		// previous record's date.
		if(abortDate != null && !abortDate.equals("")){
			holder.abortDate.setText("截至" + "  " + abortDate);
		}else{
			holder.abortDate.setText("");
		}
		// The original count strings are shown with 次 appended, for example "2次", not the parsed
		// integers.
		holder.recently5YExpireTimes.setText(loanRecords.get(position).getRecently5YExpireTimes() + "次");
		holder.recently5Y90DExpireTimes.setText(loanRecords.get(position).getRecently5Y90DExpireTimes() + "次");
		return convertView;
	}

	/**
	 * Caches one row's views so that binding does not search the view tree on every call.
	 */
	class ViewHolder {
		public TextView bankName;
		public TextView accountStatus;
		public TextView loanType;
		public TextView loanContractAmount;
		public TextView loanBalance;
		public TextView overdueAmount;
		public TextView giveDate;
		public TextView abortDate;
		public TextView recently5YExpireTimes;
		public TextView recently5Y90DExpireTimes;
		public TextView extraText;
	}
}
